/*
 * Copies room metadata from incoming messages into the roster store. A description extension
 * updates the stored description for the sender's bare address. Failing that, a subject renames
 * the roster entry for that address. Messages with neither leave the store unchanged.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.chat.ChatRepository;
import app.xmpp.ext.DescriptionElement;
import xmpp.stanza.parse.IncomingMessage;

public final class MessageMetaListener implements StanzaListener {

    public final ConnectionListener app;

    public MessageMetaListener(ConnectionListener connectionListener) {
        this.app = connectionListener;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        if (stanza instanceof IncomingMessage) {
            DescriptionElement descriptionElement = (DescriptionElement) stanza.getExtension("description", "jabber:client");
            if (descriptionElement != null) {
                ChatRepository chatRepository = this.app.rosterStore;
                String unescapedString = ((IncomingMessage) stanza).getFrom().asBareJid().asUnescapedString();
                chatRepository.rosterDao.updateRosterDescription(unescapedString, descriptionElement.text);
                // Returning here means that a message with both a description and a subject only
                // updates the description.
                return;
            }
            IncomingMessage incomingMessage = (IncomingMessage) stanza;
            if (incomingMessage.getSubject() != null) {
                ChatRepository chatRepository2 = this.app.rosterStore;
                String unescapedString2 = incomingMessage.getFrom().asBareJid().asUnescapedString();
                // The subject text becomes the new name of the entry keyed by the sender's bare,
                // unescaped address.
                chatRepository2.renameDirectRoster(unescapedString2, incomingMessage.getSubject(), false);
            }
        }
    }
}
