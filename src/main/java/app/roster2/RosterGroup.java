/*
 * Holds a named set of roster entries tied to a connection. The set keeps insertion order and is
 * guarded by its own monitor, the same lock RosterWrapper.getGroups takes when it tests
 * membership.
 */
package app.roster2;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.XMPPConnection;

public class RosterGroup extends Manager {
    public final String name;

    public final Set<RosterWrapper> entries;

    public RosterGroup(String name, XMPPConnection con) {
        super(con);

        this.name = name;
        this.entries = new LinkedHashSet<>();
    }

    /**
     * Removes the specified entry from the group.
     *
     * @param entry a roster entry.
     */
    public void removeEntry(RosterWrapper entry) {
        synchronized (entries) {

            // Membership uses RosterWrapper.equals and hashCode, so a distinct wrapper with the
            // same address and nickname also matches.
            if (entries.contains(entry)) {
                entries.remove(entry);
            }
        }
    }

    public int getEntryCount() {
        synchronized (entries) {
            return entries.size();
        }
    }
}
