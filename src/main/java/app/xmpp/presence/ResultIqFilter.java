/*
 * Accepts only LinksQuery stanzas of type result, which is how JoinByLinkTask waits for its reply.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

import app.links.query.LinksQuery;

public final class ResultIqFilter implements StanzaFilter {

    public static final ResultIqFilter INSTANCE = new ResultIqFilter();

    public ResultIqFilter() {
    }

    @Override
    public final boolean accept(Stanza packet) {
        // A LinksQuery of type set or error is rejected, while a result with any stanza id is
        // accepted.
        return (packet instanceof LinksQuery) && ((LinksQuery) packet).getType() == IQ.Type.result;
    }

}
