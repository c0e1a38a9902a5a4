/*
 * Item-click listener for a popup list of entries tied to one message. The chosen row's adapter id
 * goes with the message to actionListener.openChatItem, then the popup is dismissed; position is
 * not read, so the row is identified only by the id the adapter reports.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;

import app.chat.model.message.ChatMessageItem;

public final class ItemClickDismiss implements AdapterView.OnItemClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;
    public final ListPopupWindow dialog;

    public ItemClickDismiss(ChatViewState chatViewState, ChatMessageItem chatMessageItem, ListPopupWindow popup) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
        this.dialog = popup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.actionListener.openChatItem(id, this.message);
        // Dismissing after the call means the popup stays shown if openChatItem throws.
        this.dialog.dismiss();
    }
}
