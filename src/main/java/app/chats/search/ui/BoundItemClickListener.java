/*
 * Forwards a click on a search row to the adapter's callback with the item given at construction.
 * The callback is read from the adapter when the click happens, so it must be set before the first
 * click.
 */
package app.chats.search.ui;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.roster.ChatItem;

public final class BoundItemClickListener implements View.OnClickListener {
    public final ChatsSearchAdapter presenter;
    public final SearchItem item;

    @Override
    public final void onClick(View v) {
        ChatsSearchAdapter.OnItemClickListener onItemClickListener = this.presenter.callback;
        onItemClickListener.onItemClick(this.item);
    }

    public BoundItemClickListener(ChatsSearchAdapter presenter, ViewDataBinding binding, SearchItem item, ChatItem chatItem, Context context) {
        this.presenter = presenter;
        this.item = item;
    }
}
