/*
 * Long-press handler for a clock message row that opens the shared message menu through
 * ChatViewState.showMessageMenu, anchored on the binding's root view. The reply, forward and
 * delete flags are fixed at construction, so a row needs a new handler when its permitted actions
 * change.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.model.message.ChatMessageItem;
import app.ui.binding.ClockBinding;

public final class FileLongClick implements View.OnLongClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;
    public final ClockBinding binding;
    public final boolean showReply;
    public final boolean showForward;
    public final boolean showDelete;

    public FileLongClick(ChatViewState chatViewState, ChatMessageItem chatMessageItem, ClockBinding clockBinding, boolean showReply, boolean showForward, boolean showDelete) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
        this.binding = clockBinding;
        this.showReply = showReply;
        this.showForward = showForward;
        this.showDelete = showDelete;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ChatViewState owner = this.owner;
        ChatMessageItem message = this.message;
        View root = this.binding.getRoot();
        boolean showReply = this.showReply;
        boolean showForward = this.showForward;
        // showForward fills both the seventh and eighth arguments and showDelete the slot before
        // the trailing argument, exactly as ChatBubbleLongClick does; returning true consumes the
        // long press.
        ChatViewState.showMessageMenu(owner, message, root, 8388611, false, true, showForward, showForward, showReply, this.showDelete, 8);
        return true;
    }
}
