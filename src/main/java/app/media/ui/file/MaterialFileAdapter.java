/*
 * RecyclerView adapter that shows file attachments from chat messages, inflating
 * layout_materials_item_file rows and filling them from each ChatMessageModel's media and
 * progress. bindFileItem does the full bind: progress bar, file button icon, file name, formatted
 * size and click listeners, and bindItem always goes through it. bindItemWithPayloads refreshes
 * only the progress bar and button icon when the item has media, and otherwise falls back to
 * bindFileItem. Clicks on the button or title go to MediaClickListener objects built with this
 * adapter, the media and the item.
 */
package app.media.ui.file;

import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.ui.binding.FileAttachBinding;
import app.chat.adapter.ChatViewState;
import app.list.adapter.BindingAdapter;
import app.media.files.FileUtils;

import app.util.array.j;

import unnamed.MediaClickListener;

public final class MaterialFileAdapter extends BindingAdapter {

	public final DataBindingComponent dataBindingComponent;
	public final FileActionListener actionListener;

	public interface FileActionListener {
		void onFileAction(ChatMessageModel item, ChatViewState.MediaCallback action);
	}

	/**
	 * A null item leaves the row untouched. Progress from 1 to 99 counts as a running transfer,
	 * while 0 and 100 count as idle, and in that case the icon is chosen from the media status
	 * further down.
	 */
	public void bindFileItem(FileAttachBinding binding, ChatMessageModel item) {
		j.e(binding, "binding");
		if (item != null) {
			MediaItem media = item.media;
			ProgressBar progressBar = binding.progressBar;
			j.d(progressBar, "binding.progressAttach");
			int progress = item.progress;
			progressBar.setProgress(progress);
			ProgressBar progressBar2 = binding.progressBar;
			j.d(progressBar2, "binding.progressAttach");
			// Visibility 0 is VISIBLE and 4 is INVISIBLE, so the bar keeps its space when hidden;
			// for example progress 50 shows it, while 0 or 100 hides it.
			progressBar2.setVisibility(1 <= item.progress && 99 >= item.progress ? 0 : 4);
			if (1 <= item.progress && 99 >= item.progress) {
				binding.fileButton.setImageResource(R.drawable.ic_file_mess_close);
			}
			// The button and the title both get a MediaClickListener over the same adapter, media
			// and item; only the first argument differs, 0 here and 1 for the title.
			binding.fileButton.setOnClickListener(new MediaClickListener(0, this, media, item));
			TextView textView = binding.titleText;
			j.d(textView, "binding.titleFile");
			j.d(media, "media");
			textView.setText(media.name);
			String size = media.size;
			if (size != null) {
				// size must be a decimal string. For example, "2048" and "3000000000" parse, but
				// "2.5" makes parseLong throw.
				String formattedSize = FileUtils.INSTANCE.formatFileSize(Long.parseLong(size));
				TextView textView2 = binding.sizeText;
				j.d(textView2, "binding.sizeFile");
				textView2.setText(formattedSize);
			}
			binding.titleText.setOnClickListener(new MediaClickListener(1, this, media, item));
			// For example progress 100 with a non-empty url and status UPLOADED gives
			// ic_file_mess, progress 0 with status DOWNLOADING gives the close icon, and any other
			// status without a ready url gives the download icon.
			if (progress == 100 || progress == 0) {
				j.d(media, "media");
				if (TextUtils.isEmpty(media.url) || !(media.status == MediaItem.DownloadState.DOWNLOADED || media.status == MediaItem.DownloadState.UPLOADED)) {
					if (media.status == MediaItem.DownloadState.DOWNLOADING) {
						binding.fileButton.setImageResource(R.drawable.ic_file_mess_close);
					} else {
						binding.fileButton.setImageResource(R.drawable.ic_file_mess_download);
					}
				} else {
					binding.fileButton.setImageResource(R.drawable.ic_file_mess);
				}
			}
		}
	}

	@Override
	public ViewDataBinding createBinding(ViewGroup parent, int viewType) {
		// Rows are inflated with the adapter's DataBindingComponent and not attached to the
		// parent, since RecyclerView attaches item views itself.
		FileAttachBinding binding = DataBindingUtil.inflate(t.c.a.a.a.m(parent, "parent"), R.layout.layout_materials_item_file, parent, false, this.dataBindingComponent);
		j.d(binding, "DataBindingUtil.inflate(\u2026indingComponent\n        )");
		return binding;
	}

	@Override
	public void bindItemWithPayloads(ViewDataBinding binding, Object item, int i, List payloads) {
		FileAttachBinding binding2 = (FileAttachBinding) binding;
		j.e(binding2, "binding");
		j.e(payloads, "payloads");
		if ((item != null ? ((ChatMessageModel) item).media : null) != null) {
			ProgressBar progressBar = binding2.progressBar;
			j.d(progressBar, "binding.progressAttach");
			ChatMessageModel chatMessageModel = (ChatMessageModel) item;
			progressBar.setProgress(chatMessageModel.progress);
			// Outside 1 to 99 the icon follows the same status rules as bindFileItem and the bar
			// is hidden; for example progress 100 after an upload with a url shows ic_file_mess.
			if (1 > chatMessageModel.progress || 99 < chatMessageModel.progress) {
				MediaItem media = chatMessageModel.media;
				j.d(media, "multimedia");
				if (TextUtils.isEmpty(media.url) || !(media.status == MediaItem.DownloadState.DOWNLOADED || media.status == MediaItem.DownloadState.UPLOADED)) {
					if (media.status == MediaItem.DownloadState.DOWNLOADING) {
						binding2.fileButton.setImageResource(R.drawable.ic_file_mess_close);
					} else {
						binding2.fileButton.setImageResource(R.drawable.ic_file_mess_download);
					}
				} else {
					binding2.fileButton.setImageResource(R.drawable.ic_file_mess);
				}
				ProgressBar progressBar3 = binding2.progressBar;
				j.d(progressBar3, "binding.progressAttach");
				progressBar3.setVisibility(View.INVISIBLE);
				return;
			}
			// Progress inside 1 to 99, say 30, shows the close icon and a visible bar.
			binding2.fileButton.setImageResource(R.drawable.ic_file_mess_close);
			ProgressBar progressBar4 = binding2.progressBar;
			j.d(progressBar4, "binding.progressAttach");
			progressBar4.setVisibility(View.VISIBLE);
			return;
		}
		// A null item, or one without media, takes the full bind path instead.
		bindFileItem(binding2, (ChatMessageModel) item);
	}

	@Override
	public void bindItem(ViewDataBinding binding, Object item, int i) {
		bindFileItem((FileAttachBinding) binding, (ChatMessageModel) item);
	}

	public MaterialFileAdapter(DataBindingComponent dataBindingComponent, FileActionListener actionListener) {
		// Every adapter passes the same static diffCallback instance to the base class.
		super(diffCallback);
		j.e(dataBindingComponent, "dataBindingComponent");
		j.e(actionListener, "actionListener");
		this.dataBindingComponent = dataBindingComponent;
		this.actionListener = actionListener;
	}

	public static final FileDiffCallback diffCallback = new FileDiffCallback();

	/**
	 * areItemsTheSame looks only at media ids, while areContentsTheSame looks at the whole media
	 * objects.
	 */
	private static class FileDiffCallback extends DiffUtil.ItemCallback {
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

		private FileDiffCallback() {
		}
	}
}
