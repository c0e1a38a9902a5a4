/*
 * Long-press handler for a clock-card message row that opens the shared message menu through
 * ChatViewState.showMessageMenu, anchored on a view taken from the card binding. The reply,
 * forward and delete flags are fixed when the handler is built, so a row needs a new handler when
 * its permitted actions change.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.model.message.ChatMessageItem;
import app.ui.binding.ClockCardBinding;

public final class ChatBubbleLongClick implements View.OnLongClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;
    public final ClockCardBinding binding;
    public final boolean showReply;
    public final boolean showForward;
    public final boolean showDelete;

    public ChatBubbleLongClick(ChatViewState chatViewState, ChatMessageItem chatMessageItem, ClockCardBinding clockCardBinding, boolean showReply, boolean showForward, boolean showDelete) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
        this.binding = clockCardBinding;
        this.showReply = showReply;
        this.showForward = showForward;
        this.showDelete = showDelete;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ChatViewState owner = this.owner;
        ChatMessageItem message = this.message;
        View root = this.binding.f;
        boolean showReply = this.showReply;
        boolean showForward = this.showForward;
        // showForward fills both the seventh and eighth arguments and showDelete the one before
        // the trailing argument; returning true consumes the long press.
        ChatViewState.showMessageMenu(owner, message, root, 8388611, false, true, showForward, showForward, showReply, this.showDelete, 8);
        return true;
    }
}
