/*
 * Applies a fetched avatar, given as a pair of member jid and image bytes, to a GroupFragment's
 * member list. It scans a snapshot of the adapter's current paged list for the first row whose
 * payload jid equals the pair's first element. It stores the bytes on that payload and asks the
 * adapter to redraw that row. Pairs whose jid matches no row change nothing.
 */
package app.group.profile;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.profile_group.GroupFragment;

import java.util.Iterator;
import java.util.Objects;

import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;

import kotlin.Pair;

public final class AvatarUpdateObserver implements Observer<Pair<String, byte[]>> {
    public final GroupFragment fragment;

    public AvatarUpdateObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public void onChanged(Pair<String, byte[]> update) {
        // Locking on the fragment serialises this search and update with any other code
        // synchronized on the same fragment.
        synchronized (this.fragment) {
            PagedListAdapter adapter = this.fragment.memberAdapter;
            TypedItem matchedItem = null;
            Object match = null;
            if (adapter != null) {
                PagedList currentList = adapter.getCurrentList();
                if (currentList != null) {
                    Iterator iterator = currentList.snapshot().iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        TypedItem typedItem = (TypedItem) next;
                        String jid;
                        MemberInfo memberInfo;
                        // Rows that are null or have no payload count as having no jid and can
                        // never match.
                        if (typedItem != null && (memberInfo = typedItem.payload) != null) {
                            jid = memberInfo.jid;
                        } else {
                            jid = null;
                        }
                        if (jid != null && Objects.equals(typedItem.payload.jid, update.getFirst())) {
                            match = next;
                            break;
                        }
                    }
                    // If the loop ends without a break, match is still null and the update below
                    // is skipped.
                    matchedItem = (TypedItem) match;
                    match = matchedItem;
                }
            }
            if (match != null) {
                MemberInfo memberInfo = matchedItem.payload;
                if (memberInfo != null) {
                    // The payload object is changed in place. For example, pair (m1, bytes) with
                    // m1's row at index 3 sets that payload's avatarData and then notifies
                    // position 3.
                    memberInfo.avatarData = update.getSecond();
                }
                PagedListAdapter currentAdapter = this.fragment.memberAdapter;
                int index;
                PagedList list;
                if (currentAdapter != null && (list = currentAdapter.getCurrentList()) != null) {
                    // The position is looked up again with indexOf on a fresh snapshot of the
                    // adapter's current list.
                    index = list.snapshot().indexOf(match);
                } else {
                    index = -1;
                }
                RecyclerView.Adapter adapterToNotify = this.fragment.memberAdapter;
                if (adapterToNotify != null) {
                    adapterToNotify.notifyItemChanged(index);
                }
            }
        }
    }
}
