/*
 * Logs LISTENING_FAILURE under the activity's log marker when the task it is attached to fails;
 * the exception itself is not logged.
 */
package app.login.otp;

import com.google.android.gms.tasks.OnFailureListener;
import com.prirorio.messenger.ui.login.OTPCodeActivity;

public final class ListeningFailureListener implements OnFailureListener {
    public static final ListeningFailureListener instance = new ListeningFailureListener();

    @Override
    public final void onFailure(Exception it) {
        OTPCodeActivity.logger.p(OTPCodeActivity.logMarker, "LISTENING_FAILURE");
    }
}
