/*
 * Keeps a contact row and the fragment's chip input in step when the row is toggled. A selected
 * contact loses its chip, and an unselected one gains a chip, with the row's selected flag flipped
 * to match. Rows of any type other than CONTACT are ignored. The chip count taken before the
 * change is passed on to updateMemberCount.
 */
package app.createGroup.listeners;

import app.newchat.ItemSelectionListener;
import app.group.profile.chips.item.ChipItem;
import app.newchat.ChatListItem;
import app.newchat.ContactListMode;
import user.model.MemberItem;

import com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment;

public final class ContactSelectionListener implements ItemSelectionListener {
    public final CreateGroupMembersFragment fragment;

    public ContactSelectionListener(CreateGroupMembersFragment createGroupMembersFragment) {
        this.fragment = createGroupMembersFragment;
    }

    @Override
    public void onContactToggled(ChatListItem item, int position) {
        t0.x.c.j.e(item, "item");
        if (item.type == ContactListMode.CONTACT) {
            // Counted before any chip is added or removed, so the value passed below is the size
            // before this toggle.
            int selected = this.fragment.getBinding().chipsInput.getSelectedChipList().size();
            if (item.selected) {
                MemberItem chatInfo = item.chatInfo;
                if (chatInfo != null) {
                    String jid = chatInfo.jid;
                    // With no chatInfo or no jid, nothing is removed and the row stays selected.
                    if (jid != null) {
                        this.fragment.getBinding().chipsInput.removeChipsByJid(jid);
                        item.selected = false;
                    }
                }
            } else {
                MemberItem chatInfo2 = item.chatInfo;
                // The chip takes the member's jid and nickname. Both are null when chatInfo is
                // null, yet the chip is still added and the row marked selected.
                ChipItem item2 = new ChipItem(chatInfo2 != null ? chatInfo2.jid : null, chatInfo2, (String) null, chatInfo2 != null ? chatInfo2.nickName : null, false);
                this.fragment.getBinding().chipsInput.addChip(item2);
                item.selected = true;
            }
            CreateGroupMembersFragment.updateMemberCount(this.fragment, selected);
        }
    }
}
