/*
 * Opens the chat view for the profile's roster entry and then finishes the profile activity. It is
 * used as a ProfileAdapter row callback.
 */
package app.profile.action;

import android.app.Activity;

import app.chat.system.ChatNavigator;
import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;

import com.prirorio.messenger.ui.profile.ProfileFragment;

public final class ShareAndFinishAction implements ProfileAdapter.ElementCallback {
    public final ProfileFragment this$0;

    public ShareAndFinishAction(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onClick() {
        GroupInfo groupInfo;
        // Prefers the live value and falls back to the view model's roster field.
        AvatarViewState avatarViewState = this.this$0.getViewModel().rosterLive.getValue();
        if (avatarViewState == null) {
            avatarViewState = this.this$0.getViewModel().roster;
        }
        if (avatarViewState != null && (groupInfo = avatarViewState.roster) != null) {
            AvatarViewState avatarViewState2 = this.this$0.getViewModel().rosterLive.getValue();
            // Sets the name on the GroupInfo object itself, which the view model still holds; if
            // the live value is empty the name becomes null.
            groupInfo.name = avatarViewState2 != null ? ChatUtilsKt.resolveParticipantName(avatarViewState2) : null;
            ChatNavigator.openChatView(ChatNavigator.INSTANCE, this.this$0.getActivity(), groupInfo, null, null, null, null, null, true, 124);
            Activity activity = this.this$0.getActivity();
            if (activity != null) {
                // Finishes only after the chat view has been opened, so the profile is removed
                // from the back stack.
                activity.finish();
            }
        }
    }
}
