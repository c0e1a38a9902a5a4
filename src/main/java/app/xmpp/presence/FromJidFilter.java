package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import xmpp.stanza.parse.IncomingMessage;
import n1.d.a.h;
import app.util.array.j;

/**
 * Only IncomingMessage stanzas can match; every other stanza type is rejected.
 */
public final class FromJidFilter implements StanzaFilter {

    public final String jid;

    public FromJidFilter(String jid) {
        this.jid = jid;
    }

    @Override
    public final boolean accept(Stanza packet) {
        if (packet instanceof IncomingMessage) {
            h fromJid = ((IncomingMessage) packet).getFrom();
            // getFrom() may be null, so Z() is called only on a present sender.
            if (fromJid != null) {
                fromJid = fromJid.Z();
            }
            return j.a(fromJid != null ? fromJid.N() : null, jid);
        }
        return false;
    }
}
