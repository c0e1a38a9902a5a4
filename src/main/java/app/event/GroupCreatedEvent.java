/*
 * Immutable value object for a created group, holding a required roster JID and an optional
 * display name. It has the same shape as the channel-created event but is a separate type, so the
 * two never compare equal.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class GroupCreatedEvent {
    public final String rosterJid;
    public final String rosterName;

    public GroupCreatedEvent(String rosterJid, String rosterName) {
        // A null JID throws here, leaving rosterName as the only nullable field.
        Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
        this.rosterJid = rosterJid;
        this.rosterName = rosterName;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof GroupCreatedEvent && Intrinsics.areEqual(this.rosterJid, ((GroupCreatedEvent)other).rosterJid) && Intrinsics.areEqual(this.rosterName, ((GroupCreatedEvent)other).rosterName);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("GroupCreatedEvent(rosterJid=").append(this.rosterJid).append(", rosterName=").append(this.rosterName).append(")").toString();
    }

    public int hashCode() {
        String value = this.rosterJid;
        int result = (value != null?value.hashCode():0) * 31;
        value = this.rosterName;
        return result + (value != null?value.hashCode():0);
    }
}
