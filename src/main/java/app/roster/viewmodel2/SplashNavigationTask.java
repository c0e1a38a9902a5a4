/*
 * Passes an OpenMainScreenAction to the splash activity's app executor; the action reaches that
 * activity back through this task and its SplashTask owner.
 */
package app.roster.viewmodel2;

import com.prirorio.messenger.ui.splash.SplashScreenActivity.SplashTask;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SplashNavigationTask extends Lambda implements t0.x.b.a<Unit> {

    public final SplashTask owner;

    public SplashNavigationTask(SplashTask owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public kotlin.Unit b() {
        owner.activity.getAppExecutor().c(new OpenMainScreenAction(this));
        return Unit.INSTANCE;
    }
}
