/*
 * Click handler on a download's stop control that reports the tap for the message to the owner's
 * actionListener via bindAttachment$default, tagged MediaCallback.STOP_DOWNLOAD, with no contact,
 * group, text or view. Unlike DownloadClick, it checks no media status first.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.model.message.ChatMessageItem;
import app.chat.util.ChatUtilsKt;

public final class StopDownloadClick implements View.OnClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;

    public StopDownloadClick(ChatViewState chatViewState, ChatMessageItem chatMessageItem) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChatUtilsKt.bindAttachment$default(this.owner.actionListener, this.message, null, ChatViewState.MediaCallback.STOP_DOWNLOAD, null, null, null, 58, null);
    }
}
