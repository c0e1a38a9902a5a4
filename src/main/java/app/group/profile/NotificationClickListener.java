/*
 * Settings-row handler that opens EditProfileOptionActivity for the group's jid with MY_PROFILE
 * set to true. The option type is NEARBY when the roster type is NEARBY. It is
 * PUBLIC_NOTIFICATIONS in every other case, including when there is no item or roster.
 */
package app.group.profile;

import android.app.Activity;
import android.content.Intent;

import app.group.adapters.SettingsAdapter;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationClickListener implements SettingsAdapter.SettingsListener {
    public final GroupNearbyFragment fragment;

    public NotificationClickListener(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override // app.group.adapters.SettingsAdapter.SettingsListener
    public void onSettingsAction() {
        GroupInfo groupInfo;
        ChatItem chatItem = GroupNearbyFragment.getViewModel(this.fragment).rosterLive.e();
        // A missing item or roster makes this compare null with NEARBY, which is false.
        boolean isNearby = ((chatItem == null || (groupInfo = chatItem.roster) == null) ? null : groupInfo.rosterType) == GroupType.NEARBY;
        Activity activity = this.fragment.getActivity();
        EditProfileOptionActivity.OptionsType optionsType = isNearby ? EditProfileOptionActivity.OptionsType.NEARBY : EditProfileOptionActivity.OptionsType.PUBLIC_NOTIFICATIONS;
        // The jid may be null and is stored in the extras as it is. SharedMediaClickListener, by
        // contrast, skips a null jid.
        String jid = GroupNearbyFragment.getViewModel(this.fragment).jidLive.e();
        Intrinsics.checkNotNullParameter(optionsType, "editTypeOption");
        Intent intent = new Intent(activity, EditProfileOptionActivity.class);
        intent.putExtra("PROFILE_EDIT_TYPE", optionsType);
        intent.putExtra("JID_key", jid);
        intent.putExtra("MY_PROFILE", true);
        // The launch requires an attached activity; a detached fragment makes this handler throw.
        Intrinsics.checkNotNull(activity);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
