/*
 * Opens the sounds option screen for the profile shown in the fragment. It resolves roster state
 * from the live data or from the view model's roster field, and takes the view model's notice or
 * else the roster JID. It then starts EditProfileOptionActivity with the SOUNDS type, that JID and
 * MY_PROFILE set to false, using a slide-in-from-right transition.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SoundsOptionAction implements ProfileAdapter.ElementCallback {
    public final ProfileFragment fragment;

    @Override
    public void onClick() {
        GroupInfo roster;
        AvatarViewState value = fragment.getViewModel().rosterLive.getValue();
        if (value == null) {
            value = fragment.getViewModel().roster;
        }
        if (value != null && (roster = value.roster) != null) {
            Activity context = fragment.getActivity();
            EditProfileOptionActivity.OptionsType editProfileOptionType = EditProfileOptionActivity.OptionsType.SOUNDS;
            String str = fragment.getViewModel().notice;
            if (str == null) {
                str = roster.jid;
            }
            Intrinsics.checkNotNullParameter(editProfileOptionType, "editTypeOption");
            Intent intent = new Intent(context, EditProfileOptionActivity.class);
            intent.putExtra("PROFILE_EDIT_TYPE", editProfileOptionType);
            intent.putExtra("JID_key", str);
            intent.putExtra("MY_PROFILE", false);
            // If the fragment is not attached, getActivity returns null and this check throws
            // before any activity is started.
            Intrinsics.checkNotNull(context);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }

    public SoundsOptionAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
