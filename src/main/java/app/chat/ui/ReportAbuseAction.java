/*
 * Function0 action that sends the ABUSE message action for this message's serverId over the view
 * model's connection, then returns Unit.
 */
package app.chat.ui;

import app.roster.ChatMessage;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReportAbuseAction extends Lambda<Unit> implements Function0<Unit> {

    public final ChatViewModel viewModel;
    public final ChatMessage message;

    public ReportAbuseAction(ChatViewModel viewModel, ChatMessage message) {
        super(0);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public Unit invoke() {
        // No flag on the message is checked or set, so each invoke sends its own ABUSE request for
        // the same serverId.
        ConnectionListener.sendMessageAction(viewModel.connection, this.message.serverId, ConnectionListener.MessageAction.ABUSE, null, null, 12);
        return Unit.INSTANCE;
    }
}
