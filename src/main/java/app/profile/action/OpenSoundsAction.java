/*
 * Profile element callback that opens EditProfileOptionActivity in SOUNDS mode for the view
 * model's jid, flagged as the user's own profile. It builds the same intent extras as
 * OpenPrivacyAction apart from the edit type.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

public final class OpenSoundsAction implements ProfileAdapter.ElementCallback {

    public final ProfileFragment fragment;

    public OpenSoundsAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // Needs the fragment attached, since a detached fragment has no activity.
        Activity ctx = fragment.getActivity();
        EditProfileOptionActivity.OptionsType editType = EditProfileOptionActivity.OptionsType.SOUNDS;
        String jid = fragment.getViewModel().getJid();
        Intent intent = new Intent(ctx, EditProfileOptionActivity.class);
        // The enum goes in as a Serializable extra; the key strings must match what
        // EditProfileOptionActivity reads.
        intent.putExtra("PROFILE_EDIT_TYPE", editType);
        intent.putExtra("JID_key", jid);
        intent.putExtra("MY_PROFILE", true);
        ctx.startActivity(intent);
        ctx.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
