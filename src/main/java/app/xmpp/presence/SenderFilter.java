/*
 * A stanza with no sender is refused. Otherwise the sender is cut to its bare jid, unescaped, and
 * compared with jid by String.equals. For example, alice@host/phone passes when jid is alice@host.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

/**
 * Accepts stanzas whose sender's bare address is the given jid (any resource).
 */
public final class SenderFilter implements StanzaFilter {
    public final String jid;

    public SenderFilter(String jid) {
        this.jid = jid;
    }

    @Override
    public boolean accept(Stanza stanza) {
        Jid from = stanza.getFrom();
        return from != null && from.asBareJid().asUnescapedString().equals(this.jid);
    }
}
