/*
 * Accepts only IncomingMessage stanzas whose sender, reduced to a bare jid, compares with the jid
 * given at construction. Any other stanza type is rejected.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import xmpp.stanza.parse.IncomingMessage;
import org.jxmpp.jid.Jid;
import app.util.array.j;

public final class FromJidFilter implements StanzaFilter {

    public final String jid;

    public FromJidFilter(String jid) {
        this.jid = jid;
    }

    @Override
    public final boolean accept(Stanza packet) {
        if (packet instanceof IncomingMessage) {
            Jid fromJid = ((IncomingMessage) packet).getFrom();
            if (fromJid != null) {
                // Drops the resource, so room@host/nick is compared as room@host; a missing sender
                // is compared as null.
                fromJid = fromJid.asBareJid();
            }
            return j.a(fromJid != null ? fromJid.asUnescapedString() : null, jid);
        }
        return false;
    }
}
