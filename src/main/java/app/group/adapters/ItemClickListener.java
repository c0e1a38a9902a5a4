/*
 * Relays a tap to the action of the owning MemberListAdapter and hands it the TypedItem captured
 * when this listener was built.
 */
package app.group.adapters;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat.model.TypedItem;

public final class ItemClickListener implements View.OnClickListener {
	public final MemberListAdapter owner;
	public final TypedItem listItem;

	public ItemClickListener(MemberListAdapter owner, ViewDataBinding binding, TypedItem listItem) {
		this.owner = owner;
		this.listItem = listItem;
	}

	@Override
	public final void onClick(View v) {
		owner.action.onMemberClick(listItem);
	}
}
