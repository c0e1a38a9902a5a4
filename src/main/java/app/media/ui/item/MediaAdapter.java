/*
 * RecyclerView adapter for image media in chat messages, inflating layout_materials_item_media
 * rows. bindMediaItem does the full bind: progress indicator, transition name and tag on the
 * image, then either the full image from its url with a preview click, or a Base64 thumbnail with
 * a download or broken-image button. bindItemWithPayloads only updates the indicator while a
 * transfer runs and rebinds fully once progress reaches 100 or the media is NOT_FOUND. Clicks go
 * to MediaPreviewClickListener and MediaDownloadClickListener, which call back into this adapter's
 * actionListener.
 */
package app.media.ui.item;

import com.bumptech.glide.Glide;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirorio.messenger.R;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import org.jivesoftware.smack.util.stringencoder.Base64;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.ui.binding.MediaLoadingBaseBinding;
import app.chat.adapter.ChatViewState;
import app.list.adapter.BindingAdapter;

import app.util.array.j;

public final class MediaAdapter extends BindingAdapter {

	public final DataBindingComponent dataBindingComponent;
	public final MediaActionListener actionListener;

	public interface MediaActionListener {
		/**
		 * @param item the message item.
		 * @param action the media callback
		 * @param imageView the image view from media preview image
		 */
		void onMediaAction(ChatMessageModel item, ChatViewState.MediaCallback action, View imageView);

		void onSelectionModeChanged(boolean active);

		void onMediaClick(View imageView);
	}

	/**
	 * A null item leaves the row untouched. Progress from 1 to 99 shows the indicator; any other
	 * value sets visibility 8, GONE, so it takes no space.
	 */
	public void bindMediaItem(MediaLoadingBaseBinding binding, ChatMessageModel item) {
		j.e(binding, "binding");
		if (item != null) {
			MediaItem media = item.media;
			CircularProgressIndicator progressIndicator = binding.progressIndicator;
			j.d(progressIndicator, "binding.progressAttach");
			progressIndicator.setProgress(item.progress);
			ProgressBar progressBar = binding.progressIndicator;
			j.d(progressBar, "binding.progressAttach");
			progressBar.setVisibility(1 > item.progress || 99 < item.progress ? 8 : 0);
			ImageView imageView = binding.actionIcon;
			// Both listeners are cleared first because the row may be reused for another item, and
			// only the branch taken below sets one again.
			imageView.setOnClickListener(null);
			binding.media.setOnClickListener(null);
			j.d(imageView, "binding.imageMedia");
			j.d(media, "media");
			// For media id 42 the transition name is "image42" and the tag is "42".
			imageView.setTransitionName("image" + media.id);
			j.d(imageView, "binding.imageMedia");
			imageView.setTag(String.valueOf(media.id));
			// Only a non-empty url with status DOWNLOADED loads the full image; an UPLOADED or
			// still downloading item falls to the thumbnail branch, and with no thumbnail neither
			// the image nor the button is set.
			if (!TextUtils.isEmpty(media.url) && media.status == MediaItem.DownloadState.DOWNLOADED) {
				j.d(imageView, "binding.imageMedia");
				Glide.with(imageView.getContext()).load(media.url).into(binding.actionIcon);
				binding.actionIcon.setOnClickListener(new MediaPreviewClickListener(this, media, item, binding));
				FrameLayout downloadIcon = binding.container;
				j.d(downloadIcon, "binding.downloadIcon");
				downloadIcon.setVisibility(View.GONE);
			} else if (media.thumbnail != null) {
				j.d(imageView, "binding.imageMedia");
				// The thumbnail is held as a Base64 string and is decoded to bytes before Glide
				// loads it.
				Glide.with(imageView.getContext()).load(Base64.decode(media.thumbnail)).into(binding.actionIcon);
				FrameLayout downloadIcon = binding.container;
				j.d(downloadIcon, "binding.downloadIcon");
				downloadIcon.setVisibility(View.VISIBLE);
				ImageView mediaButton = binding.media;
				MediaItem currentMedia = item.media;
				// A NOT_FOUND status shows the broken-image icon and any other status the download
				// icon; the download listener itself does nothing for NOT_FOUND items.
				mediaButton.setImageResource((currentMedia != null ? currentMedia.status : null) != MediaItem.DownloadState.NOT_FOUND ? R.drawable.ic_download_with_count : R.drawable.ic_broken_image);
				binding.media.setOnClickListener(new MediaDownloadClickListener(this, item));
			}
		}
	}


	@Override
	public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		MediaLoadingBaseBinding binding = DataBindingUtil.inflate(
				t.c.a.a.a.m(parent, "parent"),
				R.layout.layout_materials_item_media,
				parent,
				false,
				this.dataBindingComponent);
		j.d(binding, "DataBindingUtil.inflate(\u2026indingComponent\n        )");
		return binding;
	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding binding, Object item, int i, List payloads) {
		MediaLoadingBaseBinding binding2 = (MediaLoadingBaseBinding) binding;
		j.e(binding2, "binding");
		j.e(payloads, "payloads");
		// With media present the indicator is refreshed in place. For example progress 40 while
		// DOWNLOADING returns early and leaves the image alone, while progress 100 or a NOT_FOUND
		// status runs the full bind so the final image or broken icon appears.
		if ((item != null ? ((ChatMessageModel) item).media : null) != null) {
			CircularProgressIndicator progressIndicator = binding2.progressIndicator;
			j.d(progressIndicator, "binding.progressAttach");
			ChatMessageModel chatMessageModel = (ChatMessageModel) item;
			progressIndicator.setProgress(chatMessageModel.progress);
			ProgressBar progressBar = binding2.progressIndicator;
			j.d(progressBar, "binding.progressAttach");
			progressBar.setVisibility(1 <= chatMessageModel.progress && 99 >= chatMessageModel.progress ? 0 : 8);
			if (chatMessageModel.progress != 100 && chatMessageModel.media.status != MediaItem.DownloadState.NOT_FOUND) {
				return;
			}
		}
		// A null item, or one without media, also reaches the full bind.
		bindMediaItem(binding2, (ChatMessageModel) item);
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item, int i) {
		bindMediaItem((MediaLoadingBaseBinding) binding, (ChatMessageModel) item);
	}

	public MediaAdapter(DataBindingComponent dataBindingComponent, MediaActionListener actionListener) {
		// Every adapter passes the same static diffCallback instance to the base class.
		super(diffCallback);
		j.e(dataBindingComponent, "dataBindingComponent");
		j.e(actionListener, "actionListener");
		this.dataBindingComponent = dataBindingComponent;
		this.actionListener = actionListener;
	}

	public static final MediaDiffCallback diffCallback = new MediaDiffCallback();

	/**
	 * areItemsTheSame compares only media ids, while areContentsTheSame compares the whole media
	 * objects.
	 */
	private static class MediaDiffCallback extends DiffUtil.ItemCallback {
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

		private MediaDiffCallback() {
		}
	}
}
