/*
 * For each IncomingMessage it receives, it stores the message's photo extension in rosterStore
 * under the sender's bare jid. Other stanza types are ignored.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.chat.ChatRepository;
import xmpp.stanza.parse.IncomingMessage;
import app.disco.PhotoExtension;
import app.util.array.j;

public final class PhotoUpdateListener implements StanzaListener {

    public final ConnectionListener session;

    public PhotoUpdateListener(ConnectionListener session) {
        this.session = session;
    }

    @Override
    public final void processStanza(Stanza packet) {
        if (packet instanceof IncomingMessage) {
            PhotoExtension photoExtension = packet.getExtension("photo", "jabber:client");
            ChatRepository chatRepository = session.rosterStore;
            // The message must have a from address; a message without one throws here before
            // anything is stored.
            String asciiBareJid = ((IncomingMessage) packet).getFrom().asBareJid().asUnescapedString();
            j.d(asciiBareJid, "message.from.asBareJid().asUnescapedString()");
            chatRepository.updatePhoto(asciiBareJid, photoExtension);
        }
    }
}
