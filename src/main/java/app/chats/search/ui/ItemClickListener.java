/*
 * Forwards a click on a search row to the adapter's callback with the stored item, and does
 * nothing when that item is null. The callback is looked up at click time, not at construction.
 */
package app.chats.search.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final ChatsSearchAdapter presenter;
    public final SearchItem item;

    @Override
    public final void onClick(View v) {
        ChatsSearchAdapter.OnItemClickListener onItemClickListener = this.presenter.callback;
        SearchItem searchItem = this.item;
        if (searchItem != null) {
            onItemClickListener.onItemClick(searchItem);
        }
    }

    public ItemClickListener(ChatsSearchAdapter presenter, SearchItem item) {
        this.presenter = presenter;
        this.item = item;
    }
}
