package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import xmpp.stanza.parse.IncomingMessage;
import app.disco.PhotoExtension;
import org.jxmpp.jid.Jid;

/**
 * Accepts groupchat IncomingMessages that carry a photo extension. It rejects them while the
 * sender's bare jid is in session.blockedJids, the set that ConferenceInviteListener fills during
 * its own photo request. As a result, a reply to that request is not passed on here as well.
 */
public final class GroupPhotoFilter implements StanzaFilter {

    public final ConnectionListener session;

    public GroupPhotoFilter(ConnectionListener session) {
        this.session = session;
    }

    @Override
    public final boolean accept(Stanza packet) {
        if (packet instanceof IncomingMessage) {
            PhotoExtension photoExtension = packet.getExtension("photo", "jabber:client");
            IncomingMessage incomingMessage = (IncomingMessage) packet;
            Jid fromJid = incomingMessage.getFrom();
            if (fromJid != null) {
                fromJid = fromJid.asBareJid();
            }
            String fromAscii = fromJid != null ? fromJid.asUnescapedString() : null;
            // All three conditions must hold; a non-groupchat message or one without a photo is
            // rejected even when its sender is not blocked.
            if (incomingMessage.getType() == Message.Type.groupchat
                            && photoExtension != null
                            && !session.blockedJids.contains(fromAscii)) {
                return true;
            }
        }
        return false;
    }
}
