/*
 * Click handler for a downloaded image preview: when the captured media has a url, it reports a
 * PREVIEW action for the item to the adapter's listener, passing the binding's actionIcon view,
 * whose transition name the adapter set from the media id.
 */
package app.media.ui.item;

import android.text.TextUtils;
import android.view.View;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.ui.binding.MediaLoadingBaseBinding;
import app.chat.adapter.ChatViewState;

import app.util.array.j;

public final class MediaPreviewClickListener implements View.OnClickListener
{
	public final MediaAdapter adapter;
	public final MediaItem media;
	public final ChatMessageModel item;
	public final MediaLoadingBaseBinding binding;

	@Override
	public final void onClick(View view) {
		MediaItem mediaItem = this.media;
		j.d(mediaItem, "media");
		// TextUtils.isEmpty is true for both null and "", so either kind of url makes the click do
		// nothing.
		if (!TextUtils.isEmpty(mediaItem.url)) {
			this.adapter.actionListener.onMediaAction(this.item, ChatViewState.MediaCallback.PREVIEW, this.binding.actionIcon);
		}
	}


	public MediaPreviewClickListener(MediaAdapter mediaAdapter, MediaItem mediaItem, ChatMessageModel chatMessageModel, MediaLoadingBaseBinding mediaLoadingBaseBinding) {
		this.adapter = mediaAdapter;
		this.media = mediaItem;
		this.item = chatMessageModel;
		this.binding = mediaLoadingBaseBinding;
	}
}
