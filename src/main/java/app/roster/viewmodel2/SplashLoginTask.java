package app.roster.viewmodel2;

import com.prirorio.messenger.ui.splash.SplashScreenActivity;

import t0.r;
import app.util.array.k;

/**
 * Posts SplashInitAction to the activity's app executor instead of running it directly.
 */
public final class SplashLoginTask extends k implements t0.x.b.a<r> {

    public final SplashScreenActivity.SplashTask owner;

    public SplashLoginTask(SplashScreenActivity.SplashTask owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object b() {
        owner.activity.getAppExecutor().c(new SplashInitAction(this));
        return r.a;
    }
}
