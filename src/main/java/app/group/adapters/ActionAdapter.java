/*
 * Shows ActionItems as titled cards. createBinding inflates item_group_action, and bindItem fills
 * the title from a string resource, the label from the item's text and the icon, then routes a tap
 * on the card to the item's own ActionListener through ActionClickListener. A rebind with payloads
 * refreshes only the label, and text is the one non-final field of an item.
 */
package app.group.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.list.adapter.BaseRegionAdapter;
import app.ui.binding.TitledCardBinding;
import app.util.array.j;

import com.prirorio.messenger.R;

import java.util.List;

public final class ActionAdapter extends BaseRegionAdapter {
	public interface ActionListener {
		void onAction(ActionItem item);
	}

	/**
	 * Data for one card: titleRes and iconRes are resource ids, and text is the only field a
	 * payload rebind reads again.
	 */
	public static final class ActionItem {
		public final int iconRes;
		public final int titleRes;

		public String text;
		public final ActionListener action;

		public ActionItem(int titleRes, int iconRes, String text, ActionListener action) {
			j.e(action, "action");
			this.iconRes = iconRes;
			this.titleRes = titleRes;
			this.text = text;
			this.action = action;
		}
	}

	@Override
	public boolean areItemsTheSame(Object oldItem, Object newItem) {
		// Identity rests on text alone, so two items with equal text match whatever their title or
		// icon.
		return j.a(((ActionItem) oldItem).text, ((ActionItem) newItem).text);
	}

	@Override
	public boolean areContentsTheSame(Object oldItem, Object newItem) {
		// Contents compare by titleRes only, so items with the same title count as unchanged here
		// even if text or icon differ.
		return ((ActionItem) oldItem).titleRes == ((ActionItem) newItem).titleRes;
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item) {
		final TitledCardBinding b = (TitledCardBinding) binding;
		final Context ctx = b.getRoot().getContext();
		j.e(b, "binding");
		j.e(item, "item");
		final ActionItem i = (ActionItem) item;

		TextView v = b.valueText;
		j.d(v, "binding.title");
		v.setText(ctx.getString(i.titleRes));
		TextView text = b.labelText;
		j.d(text, "binding.text");
		text.setText(i.text);
		b.iconImage.setImageResource(i.iconRes);
		// Each bind installs a fresh listener holding this item, so a recycled card fires only the
		// action of the item bound last.
		b.itemCard.setOnClickListener(new ActionClickListener(i));
	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding binding, Object item, int position, List payloads) {
		final TitledCardBinding b = (TitledCardBinding) binding;
		j.e(b, "binding");
		j.e(payloads, "payloads");
		final ActionItem i = (ActionItem) item;

		TextView text = b.labelText;
		j.d(text, "binding.text");
		// Payload contents are not read, and a null item clears the label.
		text.setText(i != null ? i.text : null);
	}

	@Override
	public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		j.e(parent, "parent");
		// attachToRoot false leaves the view unattached, while parent still supplies its layout
		// params.
		final TitledCardBinding binding = (TitledCardBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
		                                                            R.layout.item_group_action,
		                                                            parent,
		                                                            false
		                                                           );
		j.d(binding, "DataBindingUtil.inflate(\u2026          false\n        )");
		return binding;
	}
}
