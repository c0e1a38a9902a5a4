/*
 * Opens the data and storage options screen for the user's own profile. The intent carries the
 * option type, the view model's jid under JID_key and MY_PROFILE set to true. The switch uses a
 * slide-from-right transition.
 */
package app.profile.action;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenDataStorageSettings implements ProfileAdapter.ElementCallback {
    public final ProfileFragment fragment;

    public OpenDataStorageSettings(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onClick() {
        Activity activity = this.fragment.getActivity();
        EditProfileOptionActivity.OptionsType optionsType = EditProfileOptionActivity.OptionsType.DATA_AND_STORAGE;
        String jid = this.fragment.getViewModel().getJid();
        Intrinsics.checkNotNullParameter(optionsType, "editTypeOption");
        Intent intent = new Intent(activity, EditProfileOptionActivity.class);
        intent.putExtra("PROFILE_EDIT_TYPE", optionsType);
        // The jid may be null; it is put as it is.
        intent.putExtra("JID_key", jid);
        intent.putExtra("MY_PROFILE", true);
        Intrinsics.checkNotNull(activity);
        activity.startActivity(intent);
        // Called right after startActivity so that it applies to this transition.
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
