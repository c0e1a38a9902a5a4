/*
 * Click handler for a media item's download button: unless the item's media is marked NOT_FOUND,
 * it sends a DOWNLOAD callback for the item, with no view, to the adapter's action listener
 * through ChatUtilsKt.dispatchMedia.
 */
package app.media.ui.item;

import android.view.View;

import app.chat.util.ChatUtilsKt;
import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.chat.adapter.ChatViewState;

public final class MediaDownloadClickListener implements View.OnClickListener
{
	public final MediaAdapter adapter;
	public final ChatMessageModel item;

	@Override
	public final void onClick(View view) {
		MediaItem media = this.item.media;
		// A null media also passes this check, since null differs from NOT_FOUND.
		if ((media != null ? media.status : null) != MediaItem.DownloadState.NOT_FOUND) {
			ChatUtilsKt.dispatchMedia(this.adapter.actionListener, this.item, ChatViewState.MediaCallback.DOWNLOAD, null, 4, null);
		}
	}


	public MediaDownloadClickListener(MediaAdapter mediaAdapter, ChatMessageModel chatMessageModel) {
		this.adapter = mediaAdapter;
		this.item = chatMessageModel;
	}
}
