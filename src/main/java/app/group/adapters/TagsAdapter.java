/*
 * Shows a group's tags as chips plus an add-tag image, all from one list of GroupTagsInfo. A null
 * tag marks the add-tag entry. getItemViewType maps it to view type 0, and createBinding inflates
 * a different layout for each type. bindItem then picks its path from the binding class it
 * receives. Chip close icons and the add-tag image both report through the one TagsListener given
 * to the constructor.
 */
package app.group.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.prirorio.messenger.R;

import java.util.Arrays;
import java.util.List;

import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.ChipBaseBinding;
import app.ui.binding.ImageBinding;
import app.util.array.j;

public final class TagsAdapter extends BaseRegionAdapter {
	/**
	 * Applied to every chip on each bind, so one adapter shows the close icon on all chips or on
	 * none.
	 */
	public final boolean showCloseIcon;
	public final TagsListener callback;

	/**
	 * Equality and hash follow the tag string alone, so two entries without a tag are equal.
	 */
	public static final class GroupTagsInfo {
		public final String tag;

		@Override
		public boolean equals(Object other) {
			if (this != other) {
				if (other instanceof GroupTagsInfo) {
					GroupTagsInfo g = (GroupTagsInfo) other;
					if (j.a(tag, g.tag)) return true;
				}

				return false;
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			String value = tag;
			return value != null ? value.hashCode() : 0;
		}

		@Override
		public String toString() {
			return (new StringBuilder()).append("GroupTagsInfo(title=").append(tag).append(")").toString();
		}

		public GroupTagsInfo(String tag) {
			this.tag = tag;
		}
	}

	public interface TagsListener {
		void onTagRemove(String title);
		void onAddTag();
	}

	/**
	 * Only a non-null item with a null tag yields 0, so a position for which getItem returns null
	 * gets type 1, the chip layout.
	 */
	@Override
	public int getItemViewType(int position) {
		GroupTagsInfo item = (GroupTagsInfo) getItem(position);
		// the item without a tag is the "add tag" button
		return item != null && item.tag == null ? 0 : 1;
	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		// Both the identity check and the contents check compare only the tag, so they always
		// agree.
		return j.a(((GroupTagsInfo) oldItem).tag, ((GroupTagsInfo) newItem).tag);
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		return j.a(((GroupTagsInfo) oldItem).tag, ((GroupTagsInfo) newItem).tag);
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item) {
		final Context ctx = binding.getRoot().getContext();
		j.e(binding, "binding");
		j.e(item, "item");
		final GroupTagsInfo i = (GroupTagsInfo) item;
		// The binding class chooses the path, not the item, and a chip binding whose item has a
		// null tag is left untouched.
		if (binding instanceof ChipBaseBinding) {
			String title = i.tag;
			if (title != null) {
				ChipBaseBinding b = (ChipBaseBinding) binding;
				Chip tagText = b.chip;
				j.d(tagText, "binding.tagText");
				String pattern = ctx.getString(R.string.group_profile_tag_pattern);
				j.d(pattern, "context.getString(R.stri\u2026roup_profile_tag_pattern)");
				Object[] args = new Object[]{title};
				// The tag fills the pattern's single format argument; Arrays.copyOf only copies
				// the one-element argument array.
				String text = String.format(pattern, Arrays.copyOf(args, args.length));
				j.d(text, "java.lang.String.format(format, *args)");
				tagText.setText(text);
				b.chip.setOnCloseIconClickListener(new TagCloseClickListener(this,
				                                                              binding,
				                                                              ctx,
				                                                              i
				));
				tagText = b.chip;
				j.d(tagText, "binding.tagText");
				// Set on every bind because a recycled chip keeps whatever close-icon visibility
				// it had before.
				tagText.setCloseIconVisible(showCloseIcon);
			}
		} else if (binding instanceof ImageBinding) {
			((ImageBinding) binding).imageView.setOnClickListener(new AddTagClickListener(this));
		}

	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding binding, Object item, int position, List payloads) {
		j.e(binding, "binding");
		j.e(payloads, "payloads");
		final GroupTagsInfo i = (GroupTagsInfo) item;
	}

	public TagsAdapter(boolean showCloseIcon, TagsListener callback) {
		super();
		j.e(callback, "callback");
		this.showCloseIcon = showCloseIcon;
		this.callback = callback;
	}

	@Override
	public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		j.e(parent, "parent");
		// Type 0 inflates item_group_add_tag and any other type inflates item_group_tag; bindItem
		// then tells them apart by binding class.
		ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
		                                                  viewType == 0 ? R.layout.item_group_add_tag : R.layout.item_group_tag, parent, false);
		j.d(binding, "DataBindingUtil.inflate(\u2026          false\n        )");
		return binding;
	}
}
