/*
 * Lists group settings as text rows with a leading icon. createBinding inflates
 * item_group_settings, and bindItem writes the title resource and icon into the row's textTV, then
 * makes a tap on the whole row run the entry's SettingsListener through SettingsClickListener. The
 * adapter matches and compares rows by title resource alone.
 */
package app.group.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.TextItemBinding;
import app.util.array.j;

import com.prirorio.messenger.R;

import java.util.List;

public final class SettingsAdapter extends BaseRegionAdapter {
	/**
	 * Value type for one row: equals and hashCode cover title, icon and listener, while the
	 * adapter's comparisons use only titleRes.
	 */
	public static final class GroupSettingsInfo {
		public final int titleRes;
		public final int iconRes;
		public final SettingsListener action;

		@Override
		public boolean equals(Object other) {
			if (this != other) {
				if (other instanceof GroupSettingsInfo) {
					GroupSettingsInfo g = (GroupSettingsInfo) other;
					if (titleRes == g.titleRes) {
						if (iconRes == g.iconRes) {
							if (j.a(action, g.action)) return true;
						}
					}
				}

				return false;
			} else {
				return true;
			}
		}

		@Override
		public int hashCode() {
			// Standard 31-multiplier fold: titleRes 2, iconRes 5 and listener hash 7 give
			// (2*31+5)*31+7 = 2084, and a null listener adds 0.
			int result = titleRes * 31 + iconRes;
			SettingsListener listener = action;
			return result * 31 + (listener != null ? listener.hashCode() : 0);
		}

		@Override
		public String toString() {
			return (new StringBuilder()).append("GroupSettingsInfo(title=")
												.append(titleRes)
												.append(", icon=")
												.append(iconRes)
												.append(", action=")
												.append(action)
												.append(
														")"
													   )
												.toString();
		}

		public GroupSettingsInfo(int titleRes, int iconRes, SettingsListener action) {
			j.e(action, "action");
			this.titleRes = titleRes;
			this.iconRes = iconRes;
			this.action = action;
		}
	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		// Two rows are the same entry when their title resources match; icon and listener play no
		// part.
		return ((GroupSettingsInfo) oldItem).titleRes == ((GroupSettingsInfo) newItem).titleRes;
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		return ((GroupSettingsInfo) oldItem).titleRes == ((GroupSettingsInfo) newItem).titleRes;
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item) {
		final TextItemBinding b = (TextItemBinding) binding;
		final Context ctx = b.getRoot().getContext();
		j.e(b, "binding");
		j.e(item, "item");
		final GroupSettingsInfo i = (GroupSettingsInfo) item;
		// The text view is looked up by id under the root rather than read from a binding field.
		TextView text = b.getRoot().findViewById(R.id.textTV);
		j.d(text, "binding.textTV");
		text.setText(ctx.getString(i.titleRes));
		// The relative variant puts the icon at the start edge, which is the right side in
		// right-to-left layouts. The zeros leave top, end and bottom without a drawable.
		text.setCompoundDrawablesRelativeWithIntrinsicBounds(i.iconRes, 0, 0, 0);
		// The listener is replaced on every bind, so a recycled row runs only its current entry's
		// action.
		b.getRoot().setOnClickListener(new SettingsClickListener(i));
	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding binding, Object item, int position, List payloads) {
		final TextItemBinding b = (TextItemBinding) binding;
		final GroupSettingsInfo i = (GroupSettingsInfo) item;
		j.e(b, "binding");
		j.e(payloads, "payloads");
	}

	@Override
	public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		j.e(parent, "parent");
		final TextItemBinding binding = (TextItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
		                                                                   R.layout.item_group_settings,
		                                                                   parent,
		                                                                   false
		                                                                  );
		j.d(binding, "DataBindingUtil.inflate(\u2026          false\n        )");
		return binding;
	}

	/**
	 * Takes no arguments, so the row that fired it is known only by which GroupSettingsInfo holds
	 * the listener.
	 */
	public interface SettingsListener {
		void onSettingsAction();
	}
}
