/*
 * Immutable value object pairing a roster JID string with a MediaMessage. Equality, hashing and
 * the text form all derive from exactly these two fields, so two instances built from equal values
 * compare equal and land in the same hash bucket.
 */
package app.event;

import chat.message.ext.MediaMessage;
import kotlin.jvm.internal.Intrinsics;

public final class AnonymousCreateEvent {
    public final String rosterJid;
    public final MediaMessage item;

    public AnonymousCreateEvent(String rosterJid, MediaMessage item) {
        this.rosterJid = rosterJid;
        this.item = item;
    }

    public boolean equals(Object other) {
        if(this != other) {
            // Intrinsics.areEqual treats two nulls as equal, so either field may be null here
            // without throwing.
            return other instanceof AnonymousCreateEvent && Intrinsics.areEqual(this.rosterJid, ((AnonymousCreateEvent)other).rosterJid) && Intrinsics.areEqual(this.item, ((AnonymousCreateEvent)other).item);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("AnonymousCreateEvent(rosterJid=").append(this.rosterJid).append(", item=").append(this.item).append(")").toString();
    }

    public int hashCode() {
        String rosterJid = this.rosterJid;
        int result = (rosterJid != null?rosterJid.hashCode():0) * 31;
        MediaMessage item = this.item;
        return result + (item != null?item.hashCode():0);
    }
}
