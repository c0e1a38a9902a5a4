/*
 * Handles a tap on a tag chip's close icon by passing that chip's tag string to onTagRemove on the
 * TagsAdapter callback. Only the string reaches the callback, not the GroupTagsInfo.
 */
package app.group.adapters;

import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public final class TagCloseClickListener implements View.OnClickListener {
	public final TagsAdapter adapter;
	public final TagsAdapter.GroupTagsInfo info;

	public TagCloseClickListener(TagsAdapter adapter, ViewDataBinding binding, Context ctx, TagsAdapter.GroupTagsInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		adapter.callback.onTagRemove(info.tag);
	}
}
