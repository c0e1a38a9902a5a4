/*
 * Holds one list of IncomingMessage under three field names. The constructor assigns the same
 * reference to all three, so a change made through any one is seen through the others. The list is
 * kept as given, not copied.
 */
package t.a.a.b.b.m1;

import java.util.List;

import xmpp.stanza.parse.IncomingMessage;

/**
 * The history fetched for one chat since its last request: the messages that arrived in reply,
 * oldest first. The listeners that fill and read it name the list messages, pending or items; all
 * three are the same list.
 */
public final class RosterEntryCache {

    public final List<IncomingMessage> messages;
    public final List<IncomingMessage> pending;
    public final List<IncomingMessage> items;

    public RosterEntryCache(List<IncomingMessage> messages) {
        this.messages = messages;
        this.pending = messages;
        this.items = messages;
    }

    @Override
    public String toString() {
        // Prints only messages, since the other two fields hold the same list.
        return "RosterEntryCache(messages=" + messages + ")";
    }
}
