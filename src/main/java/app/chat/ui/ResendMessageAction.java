/*
 * Function0 action that sends the RESEND message action for this message's serverId over the view
 * model's connection, then returns Unit.
 */
package app.chat.ui;

import app.roster.ChatMessage;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResendMessageAction extends Lambda<Unit> implements Function0<Unit> {

    public final ChatMessage message;
    public final ChatViewModel viewModel;

    public ResendMessageAction(ChatViewModel viewModel, ChatMessage message) {
        super(0);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public Unit invoke() {

        // The message's state is neither checked nor changed here, so invoking this twice requests
        // RESEND twice.
        ConnectionListener.sendMessageAction(viewModel.connection, this.message.serverId, ConnectionListener.MessageAction.RESEND, null, null, 12);
        return Unit.INSTANCE;
    }
}
