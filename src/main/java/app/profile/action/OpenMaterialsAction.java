/*
 * Opens MaterialsActivity for the profile's roster entry with a right-to-left slide. It is used as
 * a ProfileAdapter row callback and reads the fragment's view model only on click.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.materials.MaterialsActivity;
import com.prirorio.messenger.ui.profile.ProfileFragment;

public final class OpenMaterialsAction implements ProfileAdapter.ElementCallback {
    public final ProfileFragment this$0;

    public OpenMaterialsAction(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public final void onClick() {
        GroupInfo groupInfo;
        // Prefers the live value and falls back to the view model's plain roster field when the
        // LiveData is still empty.
        AvatarViewState avatarViewState = this.this$0.getViewModel().rosterLive.getValue();
        if (avatarViewState == null) {
            avatarViewState = this.this$0.getViewModel().roster;
        }
        // Without a roster entry the click is ignored.
        if (avatarViewState != null && (groupInfo = avatarViewState.roster) != null) {
            // The activity is assumed present here; a detached fragment would fail at
            // startActivity.
            Activity activity = this.this$0.getActivity();
            // The view model's notice wins over the roster jid; JID_key is left out when both are
            // null.
            String str = this.this$0.getViewModel().notice;
            if (str == null) {
                str = groupInfo.jid;
            }
            Intent intent = new Intent(activity, MaterialsActivity.class);
            if (str != null) {
                intent.putExtra("JID_key", str);
            }
            activity.startActivity(intent);
            // The transition has to follow startActivity directly to apply to this launch.
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }
}
