/*
 * Accepts only Smack service discovery info stanzas (DiscoverInfo). The filter keeps no state, so
 * the one shared INSTANCE can serve every listener registration.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.disco.packet.DiscoverInfo;

public final class DiscoInfoFilter implements StanzaFilter {
    public static final DiscoInfoFilter INSTANCE = new DiscoInfoFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza instanceof DiscoverInfo;
    }
}
