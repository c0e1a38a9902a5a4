/*
 * Shows the share bottom sheet for the viewed profile when its username row is tapped. The jid is
 * read from the fragment's view model at click time.
 */
package app.profile.action;

import android.os.Bundle;

import com.prirorio.messenger.ui.profile.share.ShareBottomFragment;
import user.model.ProfileData;

public final class OpenShareDialog implements ProfileAdapter.ElementCallback {
    public final ProfileUpdateObserver observer;

    public OpenShareDialog(ProfileUpdateObserver profileUpdateObserver, ProfileData profileData) {
        this.observer = profileUpdateObserver;
    }

    @Override
    public void onClick() {
        String jid = this.observer.fragment.getViewModel().getJid();
        ShareBottomFragment shareBottomFragment = new ShareBottomFragment();
        // With a null jid, the sheet is shown with no arguments bundle.
        if (jid != null) {
            Bundle bundle = new Bundle();
            bundle.putString("JID_key", jid);
            shareBottomFragment.setArguments(bundle);
        }
        shareBottomFragment.show(this.observer.fragment.getParentFragmentManager(), "share_dialog_fragment");
    }
}
