/*
 * Carries the created channel's jid and optional name as an immutable value that is compared and
 * hashed by both fields. Events for the same channel with different names are unequal.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted when a channel has been created; the screen that started it opens the channel chat.
 */
public final class RosterGroupEvent {
    public final String rosterJid;
    public final String rosterName;

    public RosterGroupEvent(String rosterJid, String rosterName) {
        // Construction throws on a null rosterJid. rosterName may be null, and it then hashes as
        // 0.
        Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
        this.rosterJid = rosterJid;
        this.rosterName = rosterName;
    }

    public boolean equals(Object other) {
        if(this != other) {
            // Both fields are compared null-aware, so a null name equals only another null name.
            return other instanceof RosterGroupEvent && Intrinsics.areEqual(this.rosterJid, ((RosterGroupEvent)other).rosterJid) && Intrinsics.areEqual(this.rosterName, ((RosterGroupEvent)other).rosterName);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("RosterGroupEvent(rosterJid=").append(this.rosterJid).append(", rosterName=").append(this.rosterName).append(")").toString();
    }

    public int hashCode() {
        String value = this.rosterJid;
        // The result is the JID hash times 31 plus the name hash. Reordering these fields changes
        // the result.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.rosterName;
        // Example: jid "b" (hash 98) and name "b" give 98 * 31 + 98 = 3136. Swapping jid and name
        // would give the same value here but differs in general.
        return result + (value != null?value.hashCode():0);
    }
}
