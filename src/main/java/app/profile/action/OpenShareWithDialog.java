/*
 * Shows the share-with bottom sheet for a direct chat when its row is tapped. It passes the roster
 * entry's jid and name, the separate jid given at construction, and GroupType.DIRECT. The sheet is
 * shown on the owner fragment's parent fragment manager.
 */
package app.profile.action;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

public final class OpenShareWithDialog implements ProfileAdapter.ElementCallback {
    public final String jid;
    public final AvatarViewState roster;
    public final ProfileObserver owner;

    public OpenShareWithDialog(ProfileObserver profileObserver, AvatarViewState avatarViewState, String str) {
        this.owner = profileObserver;
        this.roster = avatarViewState;
        this.jid = str;
    }

    @Override
    public void onClick() {
        ShareWithBottomFragment.Companion companion = ShareWithBottomFragment.Companion;
        // Read at click time, so a roster set on the AvatarViewState after construction is used;
        // with none, the jid and name are passed as null.
        GroupInfo roster2 = this.roster.roster;
        companion.newInstanceForRoster(roster2 != null ? roster2.jid : null, this.jid, GroupType.DIRECT, roster2 != null ? roster2.name : null).show(this.owner.fragment.getParentFragmentManager(), "share_with_dialog_fragment");
    }
}
