/*
 * Routes a click on a chat list row to a listener held by the ChatListAdapter in owner, picking
 * the listener and argument by kind. Every listener call casts its argument to ChatItem, so item
 * or selectedItem must hold one.
 */
package unnamed;

import android.view.View;

import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter;

/**
 * Click handler for chat list rows; kinds 0 to 3 open the item, kind 4 sends the NEARBY action.
 */
public final class ChatListClickListener implements View.OnClickListener {
    public final int kind;

    public final Object extra;

    public final Object item;

    public final Object owner;

    /**
     * Read only by kind 4; kinds 0 to 3 pass item instead.
     */
    public final Object selectedItem;

    public ChatListClickListener(int kind, Object owner, Object extra, Object item, Object selectedItem) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.item = item;
        this.selectedItem = selectedItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ((ChatListAdapter) this.owner).itemClickListener.onItemClick((ChatItem) this.item);
        } else if (i == 1) {
            ((ChatListAdapter) this.owner).itemClickListener.onItemClick((ChatItem) this.item);
        } else if (i == 2) {
            ((ChatListAdapter) this.owner).itemClickListener.onItemClick((ChatItem) this.item);
        } else if (i == 3) {
            ((ChatListAdapter) this.owner).itemClickListener.onItemClick((ChatItem) this.item);
        } else if (i == 4) {
            ChatListAdapter.ContactInfo contactInfo = ((ChatListAdapter) this.owner).actionListener;
            // With no actionListener set, a kind 4 click does nothing and no error is raised.
            if (contactInfo != null) {
                contactInfo.onAction((ChatItem) this.selectedItem, ChatListAdapter.RosterAction.NEARBY);
            }
        } else {
            // Any kind above 4 or below 0 throws a NullPointerException.
            throw null;
        }
    }
}
