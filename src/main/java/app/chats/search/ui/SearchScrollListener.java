package app.chats.search.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;

import app.chat.ui.EndlessScrollListener;

import d1.u.j;
import d1.u.k;

/**
 * Asks the paged list of search results to load around its last item when more items are needed
 */
public final class SearchScrollListener extends EndlessScrollListener {
    public final ChatsSearchableActivity activity;

    @Override
    public void loadMore(int page, int totalItemsCount, RecyclerView view) {
        k adapter = this.activity.adapter;
        // Nothing is requested while there is no adapter or list yet; otherwise the index of the
        // last item is passed, 19 for a list of 20.
        if (adapter != null) {
            j list = adapter.o();
            if (list != null) {
                list.t(list.size() - 1);
            }
        }
    }

    public SearchScrollListener(ChatsSearchableActivity activity, LinearLayoutManager layoutManager) {
        super(layoutManager);

        this.activity = activity;
    }
}
