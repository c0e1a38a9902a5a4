/*
 * Picks the deep link to act on after a dynamic-link lookup succeeds and passes it to
 * OTPCodeActivity.handleDeepLink.
 */
package app.login.otp;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.prirorio.messenger.ui.login.OTPCodeActivity;

public final class DynamicLinkSuccessListener<TResult> implements OnSuccessListener<PendingDynamicLinkData> {
    public final OTPCodeActivity activity;

    public DynamicLinkSuccessListener(OTPCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        // The pending link's URI comes first. The launch intent's data is used only when the
        // result or its link is null, and when neither is present nothing is handled.
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
        }
        // Both candidates are logged before the choice is made, so the log shows which source was
        // available.
        OTPCodeActivity.logger.j("getDynamicLink:onSuccess: " + deepLink + " " + this.activity.getIntent().getData());
        if (deepLink == null) {
            deepLink = this.activity.getIntent().getData();
        }
        if (deepLink != null) {
            OTPCodeActivity.logger.j("getDynamicLink:onSuccess else: " + deepLink);
            OTPCodeActivity.handleDeepLink(this.activity, deepLink);
        }
    }
}
