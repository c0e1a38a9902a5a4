/*
 * Element callback that opens ShareBottomFragment for the view model's jid under the tag
 * share_dialog_fragment.
 */
package app.profile.action;

import android.os.Bundle;

import com.prirorio.messenger.ui.profile.ProfileFragment;
import com.prirorio.messenger.ui.profile.share.ShareBottomFragment;

public final class ShareAction implements ProfileAdapter.ElementCallback {

    public final ProfileFragment fragment;

    public ShareAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        String jid = fragment.getViewModel().getJid();

        ShareBottomFragment share = new ShareBottomFragment();
        // With a null jid the dialog is shown with no arguments bundle at all.
        if (jid != null) {
            Bundle b = new Bundle();
            b.putString("JID_key", jid);
            share.setArguments(b);
        }
        // Shown through the same fragment manager that holds this fragment.
        share.show(fragment.getParentFragmentManager(), "share_dialog_fragment");
    }
}
