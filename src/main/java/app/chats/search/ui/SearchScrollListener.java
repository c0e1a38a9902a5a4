/*
 * Connects endless scrolling to paging. When loadMore is invoked, it touches the last loaded index
 * of the adapter's current list so that the paged list can fetch items beyond it. Nothing happens
 * while the adapter or its current list is null.
 */
package app.chats.search.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;

import app.chat.ui.EndlessScrollListener;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

/**
 * Asks the paged list of search results to load around its last item when more items are needed
 */
public final class SearchScrollListener extends EndlessScrollListener {
    public final ChatsSearchableActivity activity;

    @Override
    public void loadMore(int page, int totalItemsCount, RecyclerView view) {
        PagedListAdapter adapter = this.activity.adapter;
        if (adapter != null) {
            PagedList list = adapter.getCurrentList();
            if (list != null) {
                // For an empty list this passes -1.
                list.loadAround(list.size() - 1);
            }
        }
    }

    public SearchScrollListener(ChatsSearchableActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);

        this.activity = activity;
    }
}
