/*
 * Accepts any stanza that carries an x extension in the jabber:x:conference namespace; INSTANCE is
 * a shared instance with no state.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public final class ConferenceFilter implements StanzaFilter {

    public static final ConferenceFilter INSTANCE = new ConferenceFilter();

    public ConferenceFilter() {
    }

    @Override
    public final boolean accept(Stanza packet) {
        return packet.getExtension("x", "jabber:x:conference") != null;
    }
}
