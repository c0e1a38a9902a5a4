package app.roster2;

import java.util.Collection;

import xmpp.stanza.parse.PresencePacket;

/**
 * Listener for roster events.
 */
public interface RosterListener {
    /**
     * Called when an address is added to the roster.
     *
     * @param addresses A collection of the fully qualified Addresses that were added.
     */
    void entriesAdded(Collection<org.jxmpp.jid.Jid> addresses);

    /**
     * Called when an address is updated in the roster.
     *
     * @param addresses A collection of the fully qualified Addresses that were updated.
     */
    void entriesUpdated(Collection<org.jxmpp.jid.Jid> addresses);

    /**
     * Called when an entry is deleted from the roster.
     *
     * @param addresses A collection of the fully qualified Addresses that were removed.
     */
    void entriesDeleted(Collection<org.jxmpp.jid.Jid> addresses);

    /**
     * Called when the presence of an address changes;
     *
     * @param presence The presence changed
     */
    void onEntryChanged(PresencePacket presence);
}
