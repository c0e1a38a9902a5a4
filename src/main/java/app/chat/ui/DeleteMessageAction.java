/*
 * Function0 action that sends the REMOVE message action for this message's serverId over the view
 * model's connection, then returns Unit.
 */
package app.chat.ui;

import app.roster.ChatMessage;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteMessageAction extends Lambda<Unit> implements Function0<Unit> {

    public final ChatMessage message;
    public final ChatViewModel viewModel;

    public DeleteMessageAction(ChatViewModel viewModel, ChatMessage message) {
        super(0);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public Unit invoke() {
        // The connection and serverId are read when invoke runs, not at construction. Nothing on
        // the message is checked or changed, so every invoke requests another REMOVE.
        ConnectionListener.sendMessageAction(viewModel.connection, this.message.serverId, ConnectionListener.MessageAction.REMOVE, null, null, 12);
        return Unit.INSTANCE;
    }
}
