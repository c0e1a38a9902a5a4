/*
 * Decides how to answer an incoming subscription request: approve, approve and possibly ask back,
 * or deny.
 */
package app.roster2;

import xmpp.stanza.parse.PresencePacket;

public interface SubscriptionRequestHandler {
    enum SubscriptionAction {
        Approve,
        ApproveAndAlsoRequestIfRequired,
        Deny
    }

    SubscriptionAction onSubscriptionRequest(org.jxmpp.jid.Jid from, PresencePacket
            request);
}
