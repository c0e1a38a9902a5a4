/*
 * Click handler that asks the owner's actionListener to show a preview of a media attachment,
 * tagged MediaCallback.PREVIEW, passing the row's attachmentIcon as the view argument. The tap
 * does nothing unless the media has a non-empty uri and a status of DOWNLOADED or UPLOADED; for
 * example, media whose status is NOT_FOUND ignores it.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.chat.util.ChatUtilsKt;
import app.ui.binding.ChatMessageBinding;

public final class PreviewClick implements View.OnClickListener {
    public final ChatViewState owner;
    public final MediaItem media;
    public final ChatMessageItem message;
    public final ChatMessageBinding binding;

    public PreviewClick(ChatViewState chatViewState, MediaItem mediaItem, ChatMessageItem chatMessageItem, ChatMessageBinding chatMessageBinding) {
        this.owner = chatViewState;
        this.media = mediaItem;
        this.message = chatMessageItem;
        this.binding = chatMessageBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.media.uri)) {
            MediaItem.DownloadState downloadState = this.media.status;
            if (downloadState == MediaItem.DownloadState.DOWNLOADED || downloadState == MediaItem.DownloadState.UPLOADED) {
                ChatUtilsKt.bindAttachment$default(this.owner.actionListener, this.message, null, ChatViewState.MediaCallback.PREVIEW, null, null, this.binding.attachmentIcon, 26, null);
            }
        }
    }
}
