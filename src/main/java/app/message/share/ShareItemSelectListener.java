/*
 * Toggles one chat's selection when its share card is clicked. It flips the chat's expanded flag
 * and shows that state on the card binding. It then adds the chat to, or removes it from, the
 * adapter's selected list and recomputes selectionMode. Last, it reports the row position to the
 * adapter's checked callback.
 */
package app.message.share;

import android.view.View;

import app.roster.RosterWithContacts;
import app.ui.binding.RoundCardBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ShareItemSelectListener implements ShareWithAdapter.ItemClickCallback {
	public final ShareWithAdapter adapter;
	public final RosterWithContacts contact;
	public final RoundCardBinding binding;

	@Override
	public void onItemClick(View v, int position) {
		Intrinsics.checkNotNullParameter(v, "v");
		boolean z2 = !this.contact.expanded;
		this.contact.expanded = z2;
		this.binding.setSelectable(z2);
		// Read before the add or remove so old and new emptiness can be compared: on the first
		// pick this is false and the list then becomes non-empty, so the callback gets true.
		boolean z3 = !this.adapter.selectedItems.isEmpty();
		if (z2) {
			this.adapter.selectedItems.add(this.contact);
		} else {
			this.adapter.selectedItems.remove(this.contact);
		}
		this.adapter.selectionMode = !this.adapter.selectedItems.isEmpty();
		// Second argument tells whether the selection switched between empty and non-empty
		this.adapter.checkedCallback.onCheckChanged(position, z3 != !this.adapter.selectedItems.isEmpty());
	}

	public ShareItemSelectListener(ShareWithAdapter shareWithAdapter, RosterWithContacts rosterWithContacts, RoundCardBinding roundCardBinding) {
		this.adapter = shareWithAdapter;
		this.contact = rosterWithContacts;
		this.binding = roundCardBinding;
	}
}
