/*
 * Opens EditProfileOptionActivity for the group shown in the fragment with a slide-in transition.
 * The option type is NEARBY when the group's roster type is NEARBY and PUBLIC_NOTIFICATIONS
 * otherwise. The jid from the view model and a MY_PROFILE flag of true travel as intent extras.
 */
package app.group.profile;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import app.group.adapters.SettingsAdapter;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;

//edit profile option click listener
public final class EditProfileClickListener implements SettingsAdapter.SettingsListener {
    public final GroupFragment fragment;

    @Override
    public void onSettingsAction() {
        boolean isNearby;
        EditProfileOptionActivity.OptionsType type;
        ChatItem chatItem = GroupFragment.getViewModel(fragment).rosterLive.e();
        GroupInfo groupInfo;
        // A missing chat item or roster counts as not nearby, so an unloaded profile falls back to
        // PUBLIC_NOTIFICATIONS.
        if (((chatItem == null || (groupInfo = chatItem.roster) == null) ? null : groupInfo.rosterType) == GroupType.NEARBY) {
            isNearby = true;
        } else {
            isNearby = false;
        }
        Activity activity = fragment.getActivity();
        if (isNearby) {
            type = EditProfileOptionActivity.OptionsType.NEARBY;
        } else {
            type = EditProfileOptionActivity.OptionsType.PUBLIC_NOTIFICATIONS;
        }
        String jid = GroupFragment.getViewModel(fragment).jidLive.e();
        t0.x.c.j.e(type, "editTypeOption");
        Intent intent = new Intent(activity, EditProfileOptionActivity.class);
        intent.putExtra("PROFILE_EDIT_TYPE", type);
        // The jid may be null here, and the extra is put anyway; MaterialsClickListener instead
        // skips a null jid.
        intent.putExtra("JID_key", jid);
        intent.putExtra("MY_PROFILE", true);

        t0.x.c.j.c(activity);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

    }

    public EditProfileClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }
}
