/*
 * Long-press handler for a media message row that opens the shared message menu anchored on the
 * row's root view. It picks between two sets of menu flags by message direction: messages with
 * isOutputMessage true take the first branch, while incoming messages and items whose inner
 * ChatMessage is null take the second.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageItem;
import app.ui.binding.ChatMessageBinding;

public final class MediaLongClick implements View.OnLongClickListener {
    public final ChatViewState owner;
    public final MediaItem media;
    public final ChatMessageItem message;
    public final ChatMessageBinding binding;
    public final boolean showReply;
    public final boolean showForward;
    public final boolean showDelete;

    public MediaLongClick(ChatViewState chatViewState, MediaItem mediaItem, ChatMessageItem chatMessageItem, ChatMessageBinding chatMessageBinding, boolean showReply, boolean showForward, boolean showDelete) {
        this.owner = chatViewState;
        this.media = mediaItem;
        this.message = chatMessageItem;
        this.binding = chatMessageBinding;
        this.showReply = showReply;
        this.showForward = showForward;
        this.showDelete = showDelete;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // A null inner message is treated as not outgoing and takes the else branch.
        if (this.message.message != null && this.message.message.isOutputMessage) {
            ChatViewState owner = this.owner;
            ChatMessageItem message = this.message;
            View root = this.binding.getRoot();
            boolean showReply = this.showReply;
            // In this branch showDelete is not consulted; the first varying slot is fixed to true
            // and showForward fills the slot before the trailing argument.
            ChatViewState.showMessageMenu(owner, message, root, 8388611, false, true, true, showReply, showReply, this.showForward, 8);
        } else {
            ChatViewState owner = this.owner;
            ChatMessageItem message = this.message;
            View root = this.binding.getRoot();
            boolean showReply = this.showReply;
            boolean showDelete = this.showDelete;
            // Here showDelete fills the two slots that hold true and showReply in the outgoing
            // branch.
            ChatViewState.showMessageMenu(owner, message, root, 8388611, false, true, showDelete, showDelete, showReply, this.showForward, 8);
        }
        // Both branches consume the long press.
        return true;
    }
}
