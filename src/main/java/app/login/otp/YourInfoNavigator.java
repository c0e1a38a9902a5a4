/*
 * Whenever the observed value changes, moves from the OTP screen to YourInfoActivity, replacing
 * the task and closing the activity.
 */
package app.login.otp;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.login.OTPCodeActivity;
import com.prirorio.messenger.ui.login.info.YourInfoActivity;

public final class YourInfoNavigator<T> implements Observer {
    public final OTPCodeActivity activity;

    public YourInfoNavigator(OTPCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object jid) {
        Intent intent2 = new Intent(this.activity, YourInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The observed value is taken as the user's jid and must be a String; when it is null, the
        // user_id extra is left out.
        if (jid != null) {
            intent2.putExtra("user_id", (String) jid);
        }
        // the invite code of the link the app was opened with goes on to the main screen
        intent2.putExtra("code", this.activity.getIntent().getStringExtra("code"));
        // The slide transition is set after startActivity and before finish, so the new screen
        // enters from the right.
        this.activity.startActivity(intent2);
        this.activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        this.activity.finish();
    }
}
