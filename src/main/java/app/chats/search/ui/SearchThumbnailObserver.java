/*
 * Applies one delivered pair of jid and avatar bytes to the search list. It scans a snapshot of
 * the adapter's current list for the item whose roster jid equals the pair's first value, stores
 * the second value as that item's photo, and notifies the adapter so only that row rebinds.
 * Nothing happens when there is no adapter, no current list or no match.
 */
package app.chats.search.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;

import d1.r.w;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import java.util.Iterator;
import java.util.Objects;

/**
 * Sets a received avatar on the search item with the matching jid and refreshes that item
 */
public final class SearchThumbnailObserver<T> implements w {
    public final ChatsSearchableActivity activity;

    @Override
    public void a(Object o) {
        // The argument must be a kotlin Pair of a jid and a byte array; other types fail the
        // casts.
        kotlin.Pair pair = (kotlin.Pair) o;
        PagedListAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            PagedList currentList = adapter.getCurrentList();
            if (currentList != null) {
                Iterator iterator = currentList.snapshot().iterator();
                // Null items still advance position, so it stays the list index; the first item
                // whose jid equals pair.getFirst() wins, and -1 means no match.
                int position = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        position = -1;
                        break;
                    }
                    SearchItem searchItem = (SearchItem) iterator.next();
                    String jid;
                    if (searchItem != null && searchItem.info != null && searchItem.info.roster != null) {
                        jid = searchItem.info.roster.jid;
                    } else {
                        jid = null;
                    }
                    if (jid != null && Objects.equals(jid, pair.getFirst())) {
                        break;
                    }
                    position++;
                }
                PagedListAdapter adapter2 = this.activity.adapter;
                int itemCount = adapter2 != null ? adapter2.getItemCount() : 0;
                // The position is also checked against the adapter's item count. For example, a
                // match at index 5 is dropped when the adapter reports 5 items.
                if (position < 0 || itemCount <= position) {
                    return;
                }
                PagedListAdapter adapter3 = this.activity.adapter;
                if (adapter3 != null) {
                    PagedList list = adapter3.getCurrentList();
                    if (list != null) {
                        // The item is fetched again by position and receives pair.getSecond() as its avatar
                        // bytes.
                        SearchItem searchItem = (SearchItem) ((PagedList) list.snapshot()).get(position);
                        if (searchItem != null && searchItem.info != null) {
                            searchItem.info.photo = (byte[]) pair.getSecond();
                        }
                    }
                }
                RecyclerView.Adapter adapter4 = this.activity.adapter;
                if (adapter4 != null) {
                    // The row is rebound by position with the new photo. The notification is sent
                    // even when the item or its info was null and no photo was set.
                    adapter4.notifyItemChanged(position);
                }
            }
        }
    }

    public SearchThumbnailObserver(ChatsSearchableActivity activity) {
        this.activity = activity;
    }
}
