/*
 * Callback that takes a string, stores it as the roster entry's avatar URL, and saves the entry
 * through the owner's connection listener roster store.
 */
package app.xmpp.presence;

import app.roster.GroupInfo;

public final class RosterNameCallback extends kotlin.jvm.internal.Lambda implements t0.x.b.l<String, kotlin.Unit> {

    public final GroupInfo rosterEntry;

    public final RosterOwner owner;

    public RosterNameCallback(GroupInfo rosterEntry, RosterOwner owner) {
        super(1);
        this.rosterEntry = rosterEntry;
        this.owner = owner;
    }

    @Override
    public Object g(Object obj) {
        String str = (String) obj;
        GroupInfo rosterEntry = this.rosterEntry;
        // The entry is changed in place, so every holder of this same object sees the new URL.
        rosterEntry.avatarUrl = str;
        this.owner.app.rosterStore.updateRosterStatus(rosterEntry);
        return kotlin.Unit.INSTANCE;
    }
}
