/*
 * Click handler for a shared-contact message. It hands the message together with its MediaMessage
 * contact to the owner's actionListener through bindAttachment$default, tagged
 * MediaCallback.CONTACT; it is the only click handler among these that fills the contact argument.
 */
package app.chat.adapter;

import android.view.View;

import chat.message.ext.MediaMessage;
import app.chat.model.message.ChatMessageItem;
import app.chat.util.ChatUtilsKt;

public final class ContactClick implements View.OnClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;
    public final MediaMessage contact;

    public ContactClick(ChatViewState chatViewState, ChatMessageItem chatMessageItem, MediaMessage mediaMessage) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
        this.contact = mediaMessage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChatUtilsKt.bindAttachment$default(this.owner.actionListener, this.message, this.contact, ChatViewState.MediaCallback.CONTACT, null, null, null, 56, null);
    }
}
