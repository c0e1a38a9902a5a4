/*
 * Click handler on a media download control that reports the tap for the message to the owner's
 * actionListener via bindAttachment$default, tagged MediaCallback.DOWNLOAD.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.chat.util.ChatUtilsKt;

public final class DownloadClick implements View.OnClickListener {
    public final ChatViewState owner;
    public final MediaItem media;
    public final ChatMessageItem message;

    public DownloadClick(ChatViewState chatViewState, MediaItem mediaItem, ChatMessageItem chatMessageItem) {
        this.owner = chatViewState;
        this.media = mediaItem;
        this.message = chatMessageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Taps are ignored only when the media status is NOT_FOUND; any other status, including
        // DOWNLOADED, still reports the request.
        if (this.media.status != MediaItem.DownloadState.NOT_FOUND) {
            ChatUtilsKt.bindAttachment$default(this.owner.actionListener, this.message, null, ChatViewState.MediaCallback.DOWNLOAD, null, null, null, 58, null);
        }
    }
}
