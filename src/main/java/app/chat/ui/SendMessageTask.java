/*
 * Sends one prepared attachment to a chat through the connection listener of the view model held
 * by the given send callback.
 */
package app.chat.ui;

import app.chat.model.attachment.Attachment;
import app.roster.GroupInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendMessageTask extends Lambda<Unit> implements Function0<Unit> {
    public final Attachment message;
    public final GroupInfo share;
    public final ChatViewModel.SendCallback callback;

    @Override
    public Unit invoke() {
        // Runs synchronously on the calling thread, and the task keeps the attachment and chat it
        // was built with.
        this.callback.viewModel.connectionListener.sendItem(this.message, this.share);
        return Unit.INSTANCE;
    }

    public SendMessageTask(Attachment attachment, GroupInfo groupInfo, ChatViewModel.SendCallback sendCallback) {
        super(0);
        this.message = attachment;
        this.share = groupInfo;
        this.callback = sendCallback;
    }
}
