/*
 * Function0 action that sends READ for one message over the view model's connection, but only when
 * the message is incoming and not yet read.
 */
package app.chat.ui;

import app.roster.ChatMessage;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MarkAsReadAction extends Lambda<Unit> implements Function0<Unit> {

    public final ChatMessage message;
    public final ChatViewModel viewModel;

    public MarkAsReadAction(ChatViewModel viewModel, ChatMessage message) {
        super(0);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public Unit invoke() {
        // Outgoing and already-read messages are skipped. An incoming unread message sends READ,
        // while the same message with isRead true sends nothing. This action never sets isRead
        // itself.
        if (!this.message.isOutputMessage && !this.message.isRead) {
            ConnectionListener.sendMessageAction(viewModel.connection, this.message.serverId, ConnectionListener.MessageAction.READ, null, null, 12);
        }
        return Unit.INSTANCE;
    }
}
