/*
 * Passes a SplashInitAction to the splash activity's app executor; the action reaches that
 * activity back through this task and its SplashTask owner.
 */
package app.roster.viewmodel2;

import com.prirorio.messenger.ui.splash.SplashScreenActivity;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SplashLoginTask extends Lambda implements t0.x.b.a<Unit> {

    public final SplashScreenActivity.SplashTask owner;

    public SplashLoginTask(SplashScreenActivity.SplashTask owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public kotlin.Unit b() {
        owner.activity.getAppExecutor().c(new SplashInitAction(this));
        return Unit.INSTANCE;
    }
}
