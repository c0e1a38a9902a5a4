/*
 * Click handler that reports a tap on a cited message to the owner's actionListener through
 * ChatUtilsKt.bindAttachment$default, tagged MediaCallback.CITED, with no contact, group, text or
 * view supplied.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.model.message.ChatMessageItem;
import app.chat.util.ChatUtilsKt;

public final class CitedClick implements View.OnClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;

    public CitedClick(ChatViewState chatViewState, ChatMessageItem chatMessageItem) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChatUtilsKt.bindAttachment$default(this.owner.actionListener, this.message, null, ChatViewState.MediaCallback.CITED, null, null, null, 58, null);
    }
}
