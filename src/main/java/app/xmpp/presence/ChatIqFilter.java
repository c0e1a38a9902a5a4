/*
 * Accepts only SettingsIq stanzas; INSTANCE holds no state, so one object can serve every
 * registration.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import app.settings.SettingsIq;

public final class ChatIqFilter implements StanzaFilter {
    public static final ChatIqFilter INSTANCE = new ChatIqFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        return stanza instanceof SettingsIq;
    }
}
