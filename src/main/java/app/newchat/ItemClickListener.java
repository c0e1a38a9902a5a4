/*
 * Row click handler that passes the bound ChatListItem to the adapter's ItemSelectionListener. Of
 * the constructor's arguments, only the adapter and item are kept.
 */
package app.newchat;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import user.model.MemberItem;

public final class ItemClickListener implements View.OnClickListener {
    public final NewChatAdapter adapter;

    public final ChatListItem item;

    public ItemClickListener(NewChatAdapter adapter, ViewDataBinding viewDataBinding, ChatListItem item, MemberItem memberItem, Context context) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final  void onClick(View v) {
        // There is no null check here. bindItem creates this listener only after confirming the
        // item and its member are non-null.
        this.adapter.listener.onItemClick(this.item);
    }
}
