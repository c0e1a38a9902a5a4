/*
 * Accepts every AnonymousQueryIq, whatever its type or content, and nothing else; INSTANCE is
 * shared.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import app.muc.forms.AnonymousQueryIq;

public final class RosterPushFilter implements StanzaFilter {

    public static final RosterPushFilter INSTANCE = new RosterPushFilter();

    public RosterPushFilter() {
    }


    @Override
    public final boolean accept(Stanza packet) {
        return (packet instanceof AnonymousQueryIq);
    }
}
