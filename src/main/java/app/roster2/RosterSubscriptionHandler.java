/*
 * Callbacks for entries added, updated or deleted and for groups added or removed, each given the
 * presence packet behind the change; group names arrive as full JIDs.
 */
package app.roster2;

import xmpp.stanza.parse.PresencePacket;

public interface RosterSubscriptionHandler {
    void onEntryAdded(org.jxmpp.jid.Jid addr, PresencePacket packet);

    void onEntryUpdated(org.jxmpp.jid.BareJid addr, PresencePacket packet);

    void onEntryDeleted(org.jxmpp.jid.BareJid addr, PresencePacket packet);

    void onGroupAdded(org.jxmpp.jid.FullJid groupName, PresencePacket packet);

    void onGroupRemoved(org.jxmpp.jid.FullJid groupName, PresencePacket
            packet);
}
