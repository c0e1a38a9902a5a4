/*
 * Decides which incoming messages count as message changes. A message with both a body and a
 * sender always passes. If either is missing, the message passes only when it carries at least one
 * of four extensions: replace, remove, read receipt or abuse. Stanzas that are not IncomingMessage
 * are rejected.
 */
package app.xmpp.presence;

import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

import app.xmpp.extension.AbuseExtension;
import app.xmpp.extension.ReadReceiptExtension;
import app.xmpp.extension.RemoveExtension;
import app.xmpp.extension.ReplaceExtension;
import xmpp.stanza.parse.IncomingMessage;

public final class ModifiedMessageFilter implements StanzaFilter {
    public static final ModifiedMessageFilter INSTANCE = new ModifiedMessageFilter();

    @Override
    public final boolean accept(Stanza stanza) {
        if (stanza instanceof IncomingMessage) {
            IncomingMessage message = (IncomingMessage) stanza;
            // For example, a message without a body but with a replace extension passes, while one
            // with no body and none of the four extensions is dropped.
            if (message.getBody() == null || message.getFrom() == null) {
                ReplaceExtension replaceExtension = (ReplaceExtension) message.getExtension("replace", "urn:xmpp:message-correct:0");
                RemoveExtension removeExtension = (RemoveExtension) message.getExtension("remove", "urn:xmpp:message-correct:0");
                ReadReceiptExtension readReceiptExtension = (ReadReceiptExtension) message.getExtension("read", "urn:xmpp:receipts");
                AbuseExtension abuseExtension = (AbuseExtension) message.getExtension("abuse", "jabber:client");
                if (removeExtension == null && replaceExtension == null && readReceiptExtension == null && abuseExtension == null) {
                    return false;
                }
            }
            // Messages that have both a body and a sender reach this line whatever extensions they
            // hold.
            return true;
        }
        return false;
    }
}
