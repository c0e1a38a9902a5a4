/*
 * Opens the share dialog for a roster on any share action. It shows a ShareWithBottomFragment on
 * the fragment's parent fragment manager under the tag share_with_dialog_fragment.
 */
package app.group.profile;

import app.group.adapters.ActionAdapter;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

/**
 * Listener to handle share option clicks.
 */
public final class ShareClickListener implements ActionAdapter.ActionListener {
    public final GroupProfileRenderer viewModel;
    public final String jid;
    public final ChatItem roster;

    @Override
    public void onAction(ActionAdapter.ActionItem item) {
        t0.x.c.j.e(item, "item");
        ShareWithBottomFragment.Companion factory = ShareWithBottomFragment.Companion;
        // self is the jid from the fragment view model's jidLive, while jid is the one given at
        // construction; the two are passed separately.
        String self = GroupFragment.getViewModel(viewModel.fragment).jidLive.e();
        String jid = this.jid;
        GroupInfo groupInfo = roster.roster;
        // When the chat item has no roster, both the roster type and the name are passed as null.
        factory.newInstanceForRoster(self, jid, groupInfo != null ? groupInfo.rosterType : null, groupInfo != null ? groupInfo.name : null).show(viewModel.fragment.getParentFragmentManager(), "share_with_dialog_fragment");
    }

    public ShareClickListener(GroupProfileRenderer viewModel, String jid, ChatItem roster) {
        this.viewModel = viewModel;
        this.jid = jid;
        this.roster = roster;
    }
}
