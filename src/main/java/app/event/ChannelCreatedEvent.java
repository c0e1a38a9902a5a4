/*
 * Immutable value object naming a created channel by a required roster JID and an optional display
 * name; equality and hashing cover both fields.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelCreatedEvent {
    public final String rosterJid;
    public final String rosterName;

    public ChannelCreatedEvent(String rosterJid, String rosterName) {
        // A null JID throws here, so only rosterName may be null.
        Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
        this.rosterJid = rosterJid;
        this.rosterName = rosterName;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof ChannelCreatedEvent && Intrinsics.areEqual(this.rosterJid, ((ChannelCreatedEvent)other).rosterJid) && Intrinsics.areEqual(this.rosterName, ((ChannelCreatedEvent)other).rosterName);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("ChannelCreatedEvent(rosterJid=").append(this.rosterJid).append(", rosterName=").append(this.rosterName).append(")").toString();
    }

    public int hashCode() {
        String value = this.rosterJid;
        // The result is rosterJid's hash times 31 plus rosterName's hash, with a null name adding
        // 0.
        int result = (value != null?value.hashCode():0) * 31;
        value = this.rosterName;
        return result + (value != null?value.hashCode():0);
    }
}
