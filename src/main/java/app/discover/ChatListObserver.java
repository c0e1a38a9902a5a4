/*
 * Forwards each new paged list of discover rows to the fragment's chatsAdapter; while that adapter
 * is null the list is dropped.
 */
package app.discover;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

public final class ChatListObserver implements Observer<PagedList<ClusterItemRenderer>> {
    public final DiscoverListFragment fragment;

    public ChatListObserver(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(PagedList<ClusterItemRenderer> list) {
        DiscoverRosterAdapter adapter = this.fragment.chatsAdapter;
        if (adapter != null) {
            adapter.submitList(list);
        }
    }
}
