/*
 * Passed as a one-argument function, it writes the changed message through the session's
 * accountStore and then, for kind 3 only, hands the same message to the session's sendMessage with
 * true. Kinds 0 to 2 stop after the write.
 */
package app.xmpp.presence;

import app.roster.ChatMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs after the server took a change of a sent message (kind 0 replace, 1 abuse report,
 * 2 remove, 3 resend): the changed flags and text of the message are stored; a resent message is sent again.
 */
public final class MessageActionCallback implements Function1<ChatMessage, Unit> {
    public final int kind;
    public final ConnectionListener session;

    public MessageActionCallback(int kind, ConnectionListener session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public Unit invoke(ChatMessage message) {
        // The write comes first for every kind, so a resend goes out only after its changed copy
        // has been handed to the store.
        this.session.accountStore.insertMessage(message);
        if (kind == 3) {
            // a resend: the message, its error cleared, goes out again
            this.session.sendMessage(message, true);
        }
        return Unit.INSTANCE;
    }
}
