/*
 * Smack stanza filter that passes only MessageStatisticsQuery stanzas, the type
 * NearbyPacketListener handles. INSTANCE is the one shared, stateless filter.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import app.statistics.MessageStatisticsQuery;

public final class NearbyPacketFilter implements StanzaFilter {
    public static final NearbyPacketFilter INSTANCE = new NearbyPacketFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza instanceof MessageStatisticsQuery;
    }
}
