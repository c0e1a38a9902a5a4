package app.chat.adapter;

import android.view.View;
import android.widget.AdapterView;

import d1.b.i.k0;

import app.chat.model.message.ChatMessageItem;

/**
 * The row id, not the position, goes to openChatItem, and the popup closes only after that call
 * returns.
 */
public final class ItemClickDismiss implements AdapterView.OnItemClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;
    public final k0 dialog;

    public ItemClickDismiss(ChatViewState chatViewState, ChatMessageItem chatMessageItem, k0 popup) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
        this.dialog = popup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.actionListener.openChatItem(id, this.message);
        this.dialog.dismiss();
    }
}
