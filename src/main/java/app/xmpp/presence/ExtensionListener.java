/*
 * Passes each settings IQ received on the connection to the connection listener's cache store,
 * which applies the remote settings; any other stanza is ignored.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

import app.settings.SettingsIq;

public final class ExtensionListener implements StanzaListener {

    public final ConnectionListener app;

    public ExtensionListener(ConnectionListener connectionListener) {
        this.app = connectionListener;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        if (stanza instanceof SettingsIq) {
            this.app.cacheStore.applyRemoteSettings((SettingsIq) stanza);
        }
    }
}
