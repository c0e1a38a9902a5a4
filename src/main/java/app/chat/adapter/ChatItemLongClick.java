/*
 * Long-press handler for a map-card message row that opens the shared message menu anchored on the
 * card's root view. It takes no forward flag and passes false in both slots where the file and
 * bubble handlers pass theirs, so only reply and delete vary per row.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.model.message.ChatMessageItem;
import app.ui.binding.ClockMapBinding;

public final class ChatItemLongClick implements View.OnLongClickListener {
    public final ChatViewState owner;
    public final ChatMessageItem message;
    public final ClockMapBinding binding;
    public final boolean showReply;
    public final boolean showDelete;

    public ChatItemLongClick(ChatViewState chatViewState, ChatMessageItem chatMessageItem, ClockMapBinding clockMapBinding, boolean showReply, boolean showDelete) {
        this.owner = chatViewState;
        this.message = chatMessageItem;
        this.binding = clockMapBinding;
        this.showReply = showReply;
        this.showDelete = showDelete;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ChatViewState owner = this.owner;
        ChatMessageItem message = this.message;
        View root = this.binding.getRoot();
        // Returning true marks the long press as consumed.
        ChatViewState.showMessageMenu(owner, message, root, 8388611, false, true, false, false, this.showReply, this.showDelete, 8);
        return true;
    }
}
