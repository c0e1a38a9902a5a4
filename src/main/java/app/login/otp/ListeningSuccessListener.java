/*
 * Logs LISTENING_SUCCESS under the activity's log marker when the task it is attached to succeeds.
 * One shared, stateless instance serves every caller.
 */
package app.login.otp;

import com.google.android.gms.tasks.OnSuccessListener;
import com.prirorio.messenger.ui.login.OTPCodeActivity;

public final class ListeningSuccessListener<TResult> implements OnSuccessListener<Void> {
    public static final ListeningSuccessListener instance = new ListeningSuccessListener<>();

    @Override
    public void onSuccess(Void unused) {
        OTPCodeActivity.logger.p(OTPCodeActivity.logMarker, "LISTENING_SUCCESS");
    }
}
