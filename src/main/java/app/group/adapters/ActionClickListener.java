/*
 * Forwards a card tap to the held item's ActionListener and passes that same item back, so one
 * listener can serve many cards.
 */
package app.group.adapters;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
	public final ActionAdapter.ActionItem item;

	public ActionClickListener(ActionAdapter.ActionItem item) {
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		item.action.onAction(item);
	}
}
