/*
 * When fetching a dynamic link fails, logs the error and falls back to the URI the activity was
 * launched with. If that URI exists it goes to OTPCodeActivity.handleDeepLink; without one,
 * nothing further happens.
 */
package app.login.otp;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.prirorio.messenger.ui.login.OTPCodeActivity;

public final class DynamicLinkFailureListener implements OnFailureListener {
    public final OTPCodeActivity activity;

    public DynamicLinkFailureListener(OTPCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        OTPCodeActivity.logger.b("getDynamicLink:onFailure", e);
        Uri deepLink = this.activity.getIntent().getData();
        if (deepLink != null) {
            OTPCodeActivity.handleDeepLink(this.activity, deepLink);
        }
    }
}
