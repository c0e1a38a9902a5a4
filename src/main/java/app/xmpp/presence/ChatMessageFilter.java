/*
 * Smack stanza filter that passes only stanzas that are ErrorIq instances. INSTANCE is the single
 * shared, stateless filter object.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import xmpp.stanza.parse.ErrorIq;

public final class ChatMessageFilter implements StanzaFilter {
    public static final ChatMessageFilter INSTANCE = new ChatMessageFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza instanceof ErrorIq;
    }
}
