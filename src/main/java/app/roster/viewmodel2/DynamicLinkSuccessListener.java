/*
 * Routes the deep link from a successful dynamic-link lookup to the splash screen, preferring the
 * resolved link over the activity's launching intent data.
 */
package app.roster.viewmodel2;

import android.net.Uri;

import com.prirorio.messenger.ui.splash.SplashScreenActivity;

public final class DynamicLinkSuccessListener<TResult> implements t.i.a.c.n.f {
    @Override
    public final void onSuccess(Object result) {
        // The result may be null, which leaves deepLink null so the intent's data is tried.
        t.i.c.n.b data = (t.i.c.n.b) result;

        Uri deepLink = null;
        if (data != null) {
            deepLink = data.a();
        }

        SplashScreenActivity.LOG.j("getDynamicLink:onSuccess: " + deepLink + " " + activity.getIntent().getData());

        // fall back to the link the activity was started with
        if (deepLink == null) {
            deepLink = activity.getIntent().getData();
        }

        // When neither source yields a link, nothing is handled.
        if (deepLink != null) {
            SplashScreenActivity.LOG.j("getDynamicLink:onSuccess else: " + deepLink);
            SplashScreenActivity.handleDeepLink(activity, deepLink);
        }
    }

    public final SplashScreenActivity activity;

    public DynamicLinkSuccessListener(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
