/*
 * Runs each time a new PagedList of rows arrives. Only CONTACT rows have their flag rewritten;
 * rows of other types keep theirs, and null entries are skipped. The empty-state view is shown
 * only when the list is empty, and the list is then submitted to the fragment's adapter.
 */
package app.createGroup.listeners;

import android.view.View;

import app.group.profile.chips.item.ChipItem;
import app.newchat.ChatListItem;
import app.newchat.ContactListMode;
import user.model.MemberItem;

import com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment;

import d1.r.w;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Given a PagedList of ChatListItem, this syncs each contact's selected flag with the chips before
 * passing the list to r.
 */
public final class MembersListObserver<T> implements w {
    public final CreateGroupMembersFragment fragment;

    public MembersListObserver(CreateGroupMembersFragment createGroupMembersFragment) {
        this.fragment = createGroupMembersFragment;
    }

    @Override
    public void a(Object obj) {
        androidx.paging.PagedList it = (androidx.paging.PagedList) obj;
        // Read once per update; a chip whose jid matches no row has no effect.
        Iterable selectedChipList = this.fragment.getBinding().chipsInput.getSelectedChipList();
        t0.x.c.j.d(it, "it");
        ArrayList<ChatListItem> contacts = new ArrayList<>();
        Iterator iterator = it.iterator();
        while (iterator.hasNext()) {
            ChatListItem listItem = (ChatListItem) iterator.next();
            // The null check lets placeholder entries pass through untouched, since a null row
            // never equals CONTACT.
            ContactListMode type = listItem != null ? listItem.type : null;
            if (type == ContactListMode.CONTACT) {
                contacts.add(listItem);
            }
        }
        for (ChatListItem chatListItem : contacts) {
            if (chatListItem != null) {
                ChipItem chipItem = null;
                Iterator chips = selectedChipList.iterator();
                while (chips.hasNext()) {
                    ChipItem candidate = (ChipItem) chips.next();
                    MemberItem chatInfo = chatListItem.chatInfo;
                    if (t0.x.c.j.a(candidate.jid, chatInfo != null ? chatInfo.jid : null)) {
                        chipItem = candidate;
                        break;
                    }
                }
                // The first matching chip ends the search; with no match the flag is cleared, so a
                // chip removed elsewhere deselects its row here.
                chatListItem.selected = chipItem != null;
            }
        }
        View emptyState = this.fragment.getBinding().getRoot().findViewById(com.prirorio.messenger.R.id.emptyState);
        t0.x.c.j.d(emptyState, "binding.emptyState");
        // 8 and 0 are View.GONE and View.VISIBLE: the empty state shows only for an empty list.
        emptyState.setVisibility(!it.isEmpty() ? 8 : 0);
        // Submitted after the flags are set, so the adapter receives rows that already carry their
        // selection.
        CreateGroupMembersFragment.getAdapter(this.fragment).submitList(it);
    }
}
