/*
 * Reacts to a login result by optionally starting a chat and then replacing the task with
 * YourInfoActivity. The observed value is a Pair: its second element is a GroupType, and its first
 * is the id passed to ChatViewModel.startChat$default.
 */
package app.login.otp;

import android.content.Intent;

import androidx.lifecycle.Observer;

import app.roster.GroupType;
import app.roster.viewmodel.ChatViewModel;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.login.OTPCodeActivity;
import com.prirorio.messenger.ui.login.info.YourInfoActivity;

import kotlin.Pair;

public final class LoginResultListener<T> implements Observer {
    public final String userId;

    public final OTPCodeActivity activity;

    public LoginResultListener(String userId, OTPCodeActivity activity) {
        this.userId = userId;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object it) {
        // A null type skips the chat. Ordinal 1 passes the id in startChat's second slot, ordinals
        // 2 and 3 pass it in the third, and any other ordinal starts no chat.
        GroupType groupType = (GroupType) ((Pair) it).component2();
        if (groupType != null) {
            int ordinal = groupType.ordinal();
            if (ordinal != 1) {
                if (ordinal == 2 || ordinal == 3) {
                    ChatViewModel.startChat$default(this.activity.getViewModel(), (String)null, (String)null, (String) ((Pair)it).component1(), 3);
                }
            } else {
                ChatViewModel.startChat$default(this.activity.getViewModel(), (String)null, (String) ((Pair)it).component1(), (String)null, 5);
            }
        }
        // Navigation happens in every case, after any chat start. The flags clear the task so the
        // OTP screen cannot be returned to, and user_id is attached only when it is known.
        Intent intent2 = new Intent(this.activity, YourInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (this.userId != null) {
            intent2.putExtra("user_id", this.userId);
        }
        this.activity.startActivity(intent2);
        this.activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        this.activity.finish();
    }
}
