/*
 * Immutable wrapper around one GroupInfo roster, compared and hashed solely by that roster.
 */
package app.event;

import app.roster.GroupInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AnonymousP2PReceiveEvent {
    public final GroupInfo roster;

    public AnonymousP2PReceiveEvent(GroupInfo roster) {
        // Throws an exception naming "roster" when null is passed, so the field is non-null for
        // every instance built here.
        Intrinsics.checkNotNullParameter(roster, "roster");
        this.roster = roster;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof AnonymousP2PReceiveEvent && Intrinsics.areEqual(this.roster, ((AnonymousP2PReceiveEvent)other).roster);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("AnonymousP2PReceiveEvent(roster=").append(this.roster).append(")").toString();
    }

    public int hashCode() {
        GroupInfo roster = this.roster;
        // The hash is the roster's own hash, keeping it consistent with GroupInfo's equality.
        return roster != null? roster.hashCode(): 0;
    }
}
