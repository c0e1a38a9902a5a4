/*
 * Wraps a roster item together with the roster that owns it, and takes identity and display text
 * from the item. Name and JID are read from the item, so the explicit JID override in RosterQuery
 * applies. Group membership is not stored here but found by scanning the roster's groups under
 * each group's entry lock.
 */
package app.roster2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.Manager;
import org.jivesoftware.smack.XMPPConnection;

public final class RosterWrapper extends Manager {

    public final ContactRoster roster;
    public RosterQuery.RosterItem item;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RosterWrapper)) return false;

        RosterWrapper other = (RosterWrapper) o;
        // Equal when the address matches and neither side has a nickname,
        // or when the address matches and both sides carry the same nickname.
        if (
                getJid().equals(other.getJid()) &&
                        TextUtils.isEmpty(item.getNickname()) && TextUtils.isEmpty(other.item.getNickname())
        ) return true;

        // Example: same JID with nicknames "bob" and "bob" gives true; "bob" against null gives
        // false; "" against null was already accepted above, since TextUtils.isEmpty covers both.
        return getJid().equals(other.getJid())
                && item.getNickname() != null && other.item.getNickname() != null
                && item.getNickname().equals(other.item.getNickname());
    }

    public List<RosterGroup> getGroups() {
        List<RosterGroup> res = new ArrayList<>();
        
        for (RosterGroup group : roster.getGroups()) {
            boolean contains;
            synchronized (group.entries) {
                // contains relies on this class's equals, so a group counts any wrapper with the
                // same address and nickname.
                contains = group.entries.contains(this);
            }

            if (contains) res.add(group);
        }

        return res;
    }

    public String getName() {
        return item.getName();
    }

    public org.jxmpp.jid.BareJid getJid() {
        return item.getJid();
    }

    @Override
    public int hashCode() {
        // Hashing only the JID stays consistent with equals, because every pair of equal wrappers
        // shares a JID.
        return getJid().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder res = new StringBuilder();

        // The name prefix is left out when the item has none, leaving just the JID.
        if (getName() != null)
            res.append(getName()).append(": ");

        res.append(getJid());

        List<RosterGroup> groups = getGroups();

        if (!groups.isEmpty()) {
            res.append(" [");

            Iterator<RosterGroup> it = groups.iterator();

            // The first name goes in before the loop so separators fall only between names, e.g.
            // groups A and B give " [A, B]".
            res.append(it.next().name);

            while (it.hasNext()) {
                res.append(", ");

                res.append(it.next().name);
            }

            res.append(']');
        }

        return res.toString();
    }

    public RosterWrapper(
            RosterQuery.RosterItem item,
            ContactRoster roster,
            XMPPConnection connection) {
        super(connection);

        this.item = item;
        this.roster = roster;
    }
}
