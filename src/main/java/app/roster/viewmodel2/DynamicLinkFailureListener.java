/*
 * Handles a failed dynamic-link lookup for the splash screen. It logs the error and still routes
 * any deep link the activity was started with.
 */
package app.roster.viewmodel2;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.prirorio.messenger.ui.splash.SplashScreenActivity;

public final class DynamicLinkFailureListener implements t.i.a.c.n.e {

    @Override
    public final void d(@NonNull Exception e) {
        SplashScreenActivity.LOG.b("getDynamicLink:onFailure", e);

        // Falls back to the launching intent's data; with no data nothing is routed.
        Intent intent = activity.getIntent();
        Uri deepLinkUri = intent.getData();
        if (deepLinkUri != null) {
            SplashScreenActivity.handleDeepLink(activity, deepLinkUri);
        }
    }

    public final SplashScreenActivity activity;

    public DynamicLinkFailureListener(SplashScreenActivity activity) {
        this.activity = activity;
    }
}
