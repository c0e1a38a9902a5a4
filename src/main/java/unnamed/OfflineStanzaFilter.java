/*
 * Filters Smack stanzas through two shared instances. instanceFilter (kind 0) accepts only
 * ReceiptStanza stanzas. offlineStorageFilter (kind 1) decides from the body of the stanza's delay
 * extension in the urn:xmpp:delay namespace, checked against the text "Offline Storage". Any other
 * kind throws.
 */
package unnamed;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import app.delay.DelayExtension;
import app.xmpp.message.ReceiptStanza;

public final class OfflineStanzaFilter implements StanzaFilter {
    public static final OfflineStanzaFilter instanceFilter = new OfflineStanzaFilter(0);
    public static final OfflineStanzaFilter offlineStorageFilter = new OfflineStanzaFilter(1);
    public final int kind;

    public OfflineStanzaFilter(int kind) {
        this.kind = kind;
    }

    @Override // org.jivesoftware.smack.filter.StanzaFilter
    public final boolean accept(Stanza stanza) {
        if (this.kind != 0) {
            // Stays null when the stanza has no delay extension, and that null is what gets
            // checked.
            String str = null;
            if (this.kind != 1) {
                throw null;
            }
            DelayExtension delayExtension = (DelayExtension) stanza.getExtension("delay", "urn:xmpp:delay");
            if (delayExtension != null) {
                str = delayExtension.body;
            }
            return t0.c0.o.f(str, "Offline Storage", false, 2);
        }
        // Kind 0 looks only at the stanza's type, not its contents.
        return stanza instanceof ReceiptStanza;
    }
}
