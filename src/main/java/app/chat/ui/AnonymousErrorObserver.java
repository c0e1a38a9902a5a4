/*
 * Shows an alert dialog when the observed Boolean turns false, telling the user that anonymous
 * mode could not be created. The message depends on the chat type read from the activity's
 * anonymous view model when the change arrives. DIRECT chats get one text, and every other case,
 * including a missing state or roster, gets the group text.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;

public final class AnonymousErrorObserver<T> implements Observer {
    public final ChatViewActivity activity;

    public AnonymousErrorObserver(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override
    public void onChanged(Object object) {
        // The cast and unboxing throw on a null or non-Boolean value, and a true value shows
        // nothing.
        if (!(Boolean) object) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog);
            builder.setTitle(R.string.anonymous_create_error_title);
            AvatarViewState avatarViewState = this.activity.getAnonymousViewModel().viewState.getValue();
            GroupInfo roster;
            GroupType type;
            if (avatarViewState != null && (roster = avatarViewState.roster) != null) {
                type = roster.rosterType;
            } else {
                type = null;
            }
            // rosterType is compared by identity against DIRECT, so a null type picks the group
            // message.
            builder.setMessage(type == GroupType.DIRECT ? R.string.anonymous_not_allowed : R.string.anonymous_not_group_allowed);
            builder.setPositiveButton(R.string.button_ok, null);
            builder.show();
        }
    }
}
