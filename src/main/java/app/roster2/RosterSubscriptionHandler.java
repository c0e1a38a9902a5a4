package app.roster2;

import xmpp.stanza.parse.PresencePacket;

/**
 * Each roster change callback receives the presence packet that caused it.
 */
public interface RosterSubscriptionHandler {
    void onEntryAdded(n1.d.a.h addr, PresencePacket packet);

    void onEntryUpdated(n1.d.a.a addr, PresencePacket packet);

    void onEntryDeleted(n1.d.a.a addr, PresencePacket packet);

    void onGroupAdded(n1.d.a.g groupName, PresencePacket packet);

    void onGroupRemoved(n1.d.a.g groupName, PresencePacket
            packet);
}
