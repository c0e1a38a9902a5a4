/*
 * Immutable value object carrying a roster JID, an optional MucItem and an optional MediaMessage.
 * The constructor's mask lets callers omit the last two, and equals, hashCode and toString all use
 * the three fields in declaration order.
 */
package app.event;

import chat.message.ext.MediaMessage;
import app.muc.iq.MucItem;
import kotlin.jvm.internal.Intrinsics;

public final class AnonymousGroupReceiveEvent {
    public final String rosterJid;
    public final MucItem item;
    public final MediaMessage itemNearby;

    // Set bits in mask replace the matching arguments with their defaults.
    public AnonymousGroupReceiveEvent(String rosterJid, MucItem item, MediaMessage itemNearby, int mask) {
        // Bit 2 defaults item to null; bit 1 is not checked, so rosterJid is always stored as
        // passed.
        if((mask & 2) != 0) {
            item = null;
        }

        // Example: mask 6 stores rosterJid with both item and itemNearby null, whatever was passed
        // for them.
        if((mask & 4) != 0) {
            itemNearby = null;
        }

        this.rosterJid = rosterJid;
        this.item = item;
        this.itemNearby = itemNearby;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof AnonymousGroupReceiveEvent && Intrinsics.areEqual(this.rosterJid, ((AnonymousGroupReceiveEvent)other).rosterJid) && Intrinsics.areEqual(this.item, ((AnonymousGroupReceiveEvent)other).item) && Intrinsics.areEqual(this.itemNearby, ((AnonymousGroupReceiveEvent)other).itemNearby);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("AnonymousGroupReceiveEvent(rosterJid=").append(this.rosterJid).append(", item=").append(this.item).append(", itemNearby=").append(this.itemNearby).append(")").toString();
    }

    public int hashCode() {
        String rosterJid = this.rosterJid;
        // Each field's hash is added to the running total, which is multiplied by 31 before the
        // next field is added; null fields contribute 0.
        int result = (rosterJid != null?rosterJid.hashCode():0) * 31;
        MucItem item = this.item;
        result = (result + (item != null?item.hashCode():0)) * 31;
        MediaMessage itemNearby = this.itemNearby;
        return result + (itemNearby != null?itemNearby.hashCode():0);
    }
}
