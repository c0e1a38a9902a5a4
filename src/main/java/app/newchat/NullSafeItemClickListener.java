/*
 * Click handler for action rows that passes the stored ChatListItem to the adapter's listener. It
 * does nothing when the item is null, since bindItem attaches it even when the item is null.
 */
package app.newchat;

import android.view.View;

public final class NullSafeItemClickListener implements View.OnClickListener {
    public final  NewChatAdapter adapter;
    public final  ChatListItem item;

    public NullSafeItemClickListener(NewChatAdapter adapter, ChatListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final  void onClick(View v) {
        ChatListItem item = this.item;
        if (item != null) {
            this.adapter.listener.onItemClick(item);
        }
    }
}
