/*
 * Hands every IncomingMessage stanza to the connection listener's static onMessageReceived,
 * together with the listener instance that registered this object; other stanza types are dropped.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import xmpp.stanza.parse.IncomingMessage;

public final class IncomingMessageListener implements StanzaListener {

    public final ConnectionListener app;

    public IncomingMessageListener(ConnectionListener connectionListener) {
        this.app = connectionListener;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        if (stanza instanceof IncomingMessage) {
            ConnectionListener.onMessageReceived(this.app, (IncomingMessage) stanza);
        }
    }
}
