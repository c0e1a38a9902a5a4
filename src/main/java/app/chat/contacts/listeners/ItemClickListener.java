/*
 * Passes a clicked row's stored item to the owning adapter's click listener, and does nothing when
 * that adapter has no listener set.
 */
package app.chat.contacts.listeners;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class ItemClickListener implements View.OnClickListener {
    public final ContactAdapter owner;
    public final ContactAdapter.ContactItem item;

    public ItemClickListener(ContactAdapter owner, ViewDataBinding binding, ContactAdapter.ContactItem item) {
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
