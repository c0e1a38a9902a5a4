/*
 * Turns a tap on the add-tag image into a call to onAddTag on the TagsAdapter's callback.
 */
package app.group.adapters;

import android.view.View;

public final class AddTagClickListener implements View.OnClickListener {
	public final TagsAdapter adapter;

	public AddTagClickListener(TagsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.callback.onAddTag();
	}
}
