/*
 * Profile element callback that opens EditProfileOptionActivity in PRIVACY mode for the view
 * model's jid. The launch is marked as the user's own profile and uses a slide-in transition.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

public final class OpenPrivacyAction implements ProfileAdapter.ElementCallback {

    public final ProfileFragment fragment;

    public OpenPrivacyAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // getActivity returns null once the fragment is detached, so this must run only while it
        // is attached.
        Activity ctx = fragment.getActivity();
        EditProfileOptionActivity.OptionsType editType = EditProfileOptionActivity.OptionsType.PRIVACY;
        String jid = fragment.getViewModel().getJid();
        Intent intent = new Intent(ctx, EditProfileOptionActivity.class);
        intent.putExtra("PROFILE_EDIT_TYPE", editType);
        intent.putExtra("JID_key", jid);
        intent.putExtra("MY_PROFILE", true);
        ctx.startActivity(intent);
        // The transition is set right after startActivity so it applies to that launch.
        ctx.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
