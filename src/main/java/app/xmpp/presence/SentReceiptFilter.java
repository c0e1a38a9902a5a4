/*
 * Accepts only incoming messages that carry a sent element in the receipts namespace; every other
 * stanza is rejected, including messages without that element. One stateless INSTANCE is shared.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import app.xmpp.extension.MessageReceipt;
import xmpp.stanza.parse.IncomingMessage;

public final class SentReceiptFilter implements StanzaFilter {
    public static final SentReceiptFilter INSTANCE = new SentReceiptFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        if (stanza instanceof IncomingMessage) {
            return ((MessageReceipt) ((IncomingMessage) stanza).getExtension("sent", "urn:xmpp:receipts")) != null;
        }
        return false;
    }
}
