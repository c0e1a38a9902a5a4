/*
 * Immutable value object with an optional roster name, an optional roster JID and a value field.
 * The constructor's mask can null the first two, and equals, hashCode and toString include all
 * three fields.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class UsernameWasTaken {
    public final String rosterName;
    public final String rosterJid;
    public final String value;

    // Set bits in mask replace the matching arguments with their defaults; value is always stored as null.
    public UsernameWasTaken(String rosterName, String rosterJid, String value, int mask) {
        // Bits 1 and 2 default rosterName and rosterJid to null; the no-argument constructor
        // passes 7, so every field ends up null.
        if((mask & 1) != 0) {
            rosterName = null;
        }

        if((mask & 2) != 0) {
            rosterJid = null;
        }

        if((mask & 4) != 0) {
            value = null;
        }

        this.rosterName = rosterName;
        this.rosterJid = rosterJid;
        this.value = null;
    }

    public UsernameWasTaken() {
        this((String)null, (String)null, (String)null, 7);
    }

    public boolean equals(Object other) {
        if(this != other) {
            // Since value is null in every instance, two instances with equal name and JID always
            // compare equal.
            return other instanceof UsernameWasTaken && Intrinsics.areEqual(this.rosterName, ((UsernameWasTaken)other).rosterName) && Intrinsics.areEqual(this.rosterJid, ((UsernameWasTaken)other).rosterJid) && Intrinsics.areEqual(this.value, ((UsernameWasTaken)other).value);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("UsernameWasTaken(rosterName=").append(this.rosterName).append(", rosterJid=").append(this.rosterJid).append(", value=").append(this.value).append(")").toString();
    }

    public int hashCode() {
        String field = this.rosterName;
        // Because value is stored as null, its term adds 0, and the hash depends only on the name
        // and the JID.
        int result = (field != null?field.hashCode():0) * 31;
        field = this.rosterJid;
        result = (result + (field != null?field.hashCode():0)) * 31;
        field = this.value;
        return result + (field != null?field.hashCode():0);
    }
}
