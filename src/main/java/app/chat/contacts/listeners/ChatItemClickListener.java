/*
 * Forwards a click on a row to the click listener held by the owning adapter, passing the item
 * stored at construction. Nothing happens while the adapter has no listener.
 */
package app.chat.contacts.listeners;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import user.model.MemberItem;

public final class ChatItemClickListener implements View.OnClickListener {
    public final ContactAdapter owner;
    public final ContactAdapter.ContactItem item;

    public ChatItemClickListener(ContactAdapter owner, ViewDataBinding binding, ContactAdapter.ContactItem item, MemberItem item2, Context context) {
        this.owner = owner;
        this.item = item;

    }

    @Override
    public final void onClick(View view) {
            ContactAdapter.ContactClickListener contactClickListener = this.owner.listener;
            if (contactClickListener != null) {
                contactClickListener.onContactClick(item);
            }
        }
}
