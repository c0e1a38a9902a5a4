/*
 * Click handler bound to one attachment item. Each click fetches the adapter's current listener
 * and hands it this item, so a listener set after binding still receives clicks. With no listener
 * the click is ignored.
 */
package app.chat.attach;

import android.view.View;

public final class ItemClickListener implements android.view.View.OnClickListener {

    public final AttachmentAdapter adapter;
    public final AttachmentAdapter.AttachmentItemType item;

    public ItemClickListener(AttachmentAdapter adapter, AttachmentAdapter.AttachmentItemType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AttachmentAdapter.AttachmentItemListener listener = this.adapter.getListener();
        if (listener != null) {
            listener.onItemClick(this.item);
        }
    }
}
