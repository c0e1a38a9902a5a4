/*
 * Smack stanza listener that sends each IncomingMessage stanza to
 * ConnectionListener.onMessageReceived, together with the ConnectionListener it was built with.
 * Stanzas of any other type are ignored.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import xmpp.stanza.parse.IncomingMessage;

public final class ChatMessageListener implements StanzaListener {
    public final ConnectionListener activity;

    public ChatMessageListener(ConnectionListener connectionListener) {
        this.activity = connectionListener;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        if (stanza instanceof IncomingMessage) {
            ConnectionListener.onMessageReceived(this.activity, (IncomingMessage) stanza);
        }
    }
}
