/*
 * Carries the created group's jid and optional name as an immutable value that is compared and
 * hashed by both fields. Two events with the same jid but different names are therefore unequal.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Posted when a group has been created from the selected members; the screen that started it opens the group chat.
 */
public final class MemberSelectedEvent {
    public final String rosterJid;
    public final String rosterName;

    public MemberSelectedEvent(String rosterJid, String rosterName) {
        // Construction throws on a null rosterJid. rosterName may be null, and it then hashes as
        // 0.
        Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
        this.rosterJid = rosterJid;
        this.rosterName = rosterName;
    }

    public boolean equals(Object other) {
        if(this != other) {
            // Both fields are compared null-aware. Two events with the same jid and both names
            // null are equal, while a null name never equals a non-null one.
            return other instanceof MemberSelectedEvent && Intrinsics.areEqual(this.rosterJid, ((MemberSelectedEvent)other).rosterJid) && Intrinsics.areEqual(this.rosterName, ((MemberSelectedEvent)other).rosterName);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("MemberSelectedEvent(rosterJid=").append(this.rosterJid).append(", rosterName=").append(this.rosterName).append(")").toString();
    }

    public int hashCode() {
        String value = this.rosterJid;
        // The result is the JID hash times 31 plus the name hash. Reordering these fields changes
        // the result.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.rosterName;
        // Example: jid "a" (hash 97) with a null name gives 97 * 31 + 0 = 3007. A large JID hash
        // times 31 wraps around in int arithmetic rather than failing.
        return result + (value != null?value.hashCode():0);
    }
}
