/*
 * RecyclerView adapter that lists link items from chat messages in layout_materials_item_link
 * rows, showing each media's url and name next to a letter avatar built from the name. Tapping a
 * row goes through LinkClickListener to the LinkActionListener given to the constructor. Only
 * bindItem writes views; payload binds leave rows unchanged.
 */
package app.media.ui.link;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.ui.binding.TextItemBindingBase;
import app.list.adapter.BindingAdapter;
import app.chat.system.DimensionUtils;

import app.util.array.j;

public final class LinksAdapter extends BindingAdapter {

	public final DataBindingComponent dataBindingComponent;
	public final LinkActionListener actionListener;

	public interface LinkActionListener {
		void onLinkAction(ChatMessageModel item);
	}

	@Override
	public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		TextItemBindingBase binding = DataBindingUtil.inflate(t.c.a.a.a.m(parent, "parent"), R.layout.layout_materials_item_link, parent, false, this.dataBindingComponent);
		j.d(binding, "DataBindingUtil.inflate(\u2026indingComponent\n        )");
		return binding;
	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding binding, Object item, int i, List payloads) {
		// Payload rebinds only run the j.e checks and change no view, so a partial update keeps
		// whatever the last bindItem showed.
		TextItemBindingBase binding2 = (TextItemBindingBase) binding;
		j.e(binding2, "binding");
		j.e(payloads, "payloads");
	}

	@Override
	public void bindItem(ViewDataBinding rawBinding, Object rawItem, int i) {
		TextItemBindingBase binding = (TextItemBindingBase) rawBinding;
		ChatMessageModel item = (ChatMessageModel) rawItem;
		j.e(binding, "binding");
		// A null item leaves the row as it was.
		if (item != null) {
			MediaItem media = item.media;
			// The click target is the whole row, binding.parent, tied to this item.
			binding.parent.setOnClickListener(new LinkClickListener(this, item));
			TextView textView = binding.modeText;
			j.d(textView, "binding.fullLink");
			j.d(media, "media");
			// modeText gets the full url and sessionText gets the media name.
			textView.setText(media.url);
			TextView textView2 = binding.sessionText;
			j.d(textView2, "binding.domainLink");
			textView2.setText(media.name);
			ImageView imageView = binding.imageIcon;
			DimensionUtils dimensionUtils = DimensionUtils.instance;
			String title = media.name;
			j.d(imageView, "binding.linkIV");
			// The avatar takes the media name as its text and a colour from d1.h.c.a.b, called
			// with the view's context and R.color.background_my_status_grey; the remaining
			// arguments are passed as fixed values.
			imageView.setImageDrawable(DimensionUtils.createLetterAvatar(dimensionUtils, title, d1.h.c.a.b(imageView.getContext(), R.color.background_my_status_grey), true, 0, null, false, null, 120));
		}
	}

	public LinksAdapter(DataBindingComponent dataBindingComponent, LinkActionListener actionListener) {
		// Every adapter passes the same static diffCallback instance to the base class.
		super(diffCallback);
		j.e(dataBindingComponent, "dataBindingComponent");
		j.e(actionListener, "actionListener");
		this.dataBindingComponent = dataBindingComponent;
		this.actionListener = actionListener;
	}

	public static final LinkDiffCallback diffCallback = new LinkDiffCallback();

	/**
	 * areItemsTheSame compares only media ids, while areContentsTheSame compares the whole media
	 * objects.
	 */
	private static class LinkDiffCallback extends DiffUtil.ItemCallback {
		@Override
		public boolean areContentsTheSame(Object oldItem, Object newItem) {
			ChatMessageModel old = (ChatMessageModel) oldItem;
			ChatMessageModel newM = (ChatMessageModel) newItem;
			j.e(old, "oldItem");
			j.e(newM, "newItem");
			return j.a(old.media, newM.media);
		}

		@Override
		public boolean areItemsTheSame(Object oldItem, Object newItem) {
			ChatMessageModel old = (ChatMessageModel) oldItem;
			ChatMessageModel newM = (ChatMessageModel) newItem;
			j.e(old, "oldItem");
			j.e(newM, "newItem");
			MediaItem oldMedia = old.media;
			j.d(oldMedia, "oldItem.media");
			Integer oldId = oldMedia.id;
			MediaItem newMedia = newM.media;
			j.d(newMedia, "newItem.media");
			return j.a(oldId, newMedia.id);
		}

		private LinkDiffCallback() {
		}
	}
}
