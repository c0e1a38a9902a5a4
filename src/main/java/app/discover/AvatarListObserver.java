/*
 * Turns avatar-change notifications into partial refreshes of the discover chat list. Each
 * notification drains the view model's whole pendingQueue, and the value passed to onChanged is
 * not read. For each queued batch it scans a snapshot of the adapter's paged list for the row
 * whose roster jid equals the batch's first item's jid, then asks the adapter to rebind that range
 * with the AVATAR payload. Each batch is handled while holding the adapter's monitor, and an
 * exception in one batch is printed and the loop goes on to the next.
 */
package app.discover;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import app.roster.ChatItem;
import app.roster.GroupInfo;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarListObserver implements Observer<AvatarInfo> {
    public final DiscoverListFragment fragment;

    public AvatarListObserver(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(AvatarInfo avatarInfo) {
        // Draining to empty means several batches queued between notifications are all applied in
        // one pass, not one per event.
        while (!this.fragment.getViewModel().pendingQueue.isEmpty()) {
            AvatarInfo poll = this.fragment.getViewModel().pendingQueue.poll();
            if (poll != null) {
                DiscoverRosterAdapter adapter = this.fragment.chatsAdapter;
                if (adapter != null) {
                    synchronized (adapter) {
                        try {
                            PagedList<ClusterItemRenderer> currentList = adapter.getCurrentList();
                            if (currentList != null) {
                                // A snapshot gives a fixed copy to scan while paging may still be
                                // loading into the live list.
                                List<ClusterItemRenderer> list = currentList.snapshot();
                                // Find the row holding the first item of this avatar batch
                                int index = 0;
                                Iterator<ClusterItemRenderer> iterator = list.iterator();
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        // Running off the end leaves index -1, which the range
                                        // check below rejects, so an item no longer in the list is
                                        // silently skipped.
                                        index = -1;
                                        break;
                                    }
                                    GroupInfo roster = iterator.next().rosterFull.roster;
                                    String firstId = null;
                                    String rowId = roster != null ? roster.jid : null;
                                    ClusterItemRenderer first = poll.first;
                                    if (first != null) {
                                        ChatItem rosterFull = first.rosterFull;
                                        if (rosterFull != null) {
                                            GroupInfo firstRoster = rosterFull.roster;
                                            if (firstRoster != null) {
                                                firstId = firstRoster.jid;
                                            }
                                        }
                                    }
                                    // areEqual treats two nulls as equal, so a row with no roster
                                    // matches a batch whose first item also has no jid.
                                    if (Intrinsics.areEqual(rowId, firstId)) {
                                        break;
                                    }
                                    index++;
                                }
                                int itemCount = adapter.getItemCount();
                                // The whole range must fit inside the adapter: with 20 items,
                                // index 18 and count 2 passes (18 + 2 <= 20), but count 3 is
                                // skipped entirely rather than clipped.
                                if (index >= 0 && (itemCount > index && poll.count + index <= adapter.getItemCount())) {
                                    int count = poll.count;
                                    DiscoverRosterAdapter.RosterUpdate payload = DiscoverRosterAdapter.RosterUpdate.AVATAR;
                                    // With a payload, RecyclerView passes AVATAR to the
                                    // payload-aware bind, so the adapter can update just the
                                    // avatar instead of rebinding the whole row.
                                    adapter.notifyItemRangeChanged(index, count, payload);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
