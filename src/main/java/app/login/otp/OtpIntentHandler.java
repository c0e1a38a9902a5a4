/*
 * Starts a ready intent from the OTP activity for a result, so the result returns under request
 * code 100. A null intent and a cancellation both do nothing.
 */
package app.login.otp;

import android.content.Intent;

import app.util.intent.IntentCallback;

import com.prirorio.messenger.ui.login.OTPCodeActivity;

public final class OtpIntentHandler implements IntentCallback {
    public final OTPCodeActivity activity;

    public OtpIntentHandler(OTPCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIntentReady(Intent intent) {
        if (intent != null) {
            this.activity.startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onCancel() {
    }
}
