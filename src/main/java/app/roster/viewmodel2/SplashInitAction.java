/*
 * Starts the splash-to-login step. It checks the launching intent for a dynamic link and routes
 * the outcome through the success and failure listeners. It then animates the splash layout into
 * the auth layout, with SplashTransitionListener reacting to the transition.
 */
package app.roster.viewmodel2;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.splash.SplashScreenActivity;

import d1.b0.n;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SplashInitAction extends Lambda implements t0.x.b.a<Unit> {

    public final SplashLoginTask owner;

    public SplashInitAction(SplashLoginTask owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public kotlin.Unit b() {
        // The activity is reached through the owning SplashLoginTask and its SplashTask.
        SplashScreenActivity activity = owner.owner.activity;

        final SplashScreenActivity context = activity;

        // handle a pending dynamic link, then animate into the auth layout
        t.i.c.n.a.b().a(context.getIntent())
                .e(context, new DynamicLinkSuccessListener(context))
                .c(context, new DynamicLinkFailureListener(context));
        d1.f.c.d constraintSet = new d1.f.c.d();
        constraintSet.c(context, R.layout.activity_splash_auth);
        n transition = new d1.b0.a();
        transition.J(new SplashTransitionListener(context));
        // The duration is the platform's long animation time resource.
        transition.M(context.getResources().getInteger(android.R.integer.config_longAnimTime));
        // The transition is handed to constraintLayout before the constraints loaded from
        // activity_splash_auth are used on that same layout.
        d1.b0.l.a((ConstraintLayout) context._$_findCachedViewById(R.id.constraintLayout), transition);
        constraintSet.a((ConstraintLayout) context._$_findCachedViewById(R.id.constraintLayout));

        return Unit.INSTANCE;
    }
}
