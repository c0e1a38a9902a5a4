/*
 * Immutable value object reporting a login outcome through an optional Stanza, an error flag and a
 * connect flag. The no-argument constructor gives null, false and false, and equals, hashCode and
 * toString use all three fields.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;
import org.jivesoftware.smack.packet.Stanza;

public final class LoginEvent {
    public final Stanza stanza;
    public final boolean hasError;
    public final boolean connect;

    // Set bits in mask replace the matching arguments with their defaults.
    public LoginEvent(Stanza stanza, boolean hasError, boolean connect, int mask) {
        // Mask bits 1, 2 and 4 default stanza, hasError and connect respectively; the no-argument
        // form passes 7, which defaults all three.
        if((mask & 1) != 0) {
            stanza = null;
        }

        if((mask & 2) != 0) {
            hasError = false;
        }

        if((mask & 4) != 0) {
            connect = false;
        }

        this.stanza = stanza;
        this.hasError = hasError;
        this.connect = connect;
    }

    public LoginEvent() {
        this((Stanza)null, false, false, 7);
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof LoginEvent && Intrinsics.areEqual(this.stanza, ((LoginEvent)other).stanza) && this.hasError == ((LoginEvent)other).hasError && this.connect == ((LoginEvent)other).connect;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("LoginEvent(stanza=").append(this.stanza).append(", hasError=").append(this.hasError).append(", connect=").append(this.connect).append(")").toString();
    }

    public int hashCode() {
        Stanza stanza = this.stanza;
        int result = (stanza != null?stanza.hashCode():0) * 31;
        boolean flag = this.hasError;
        // Example: a null stanza with hasError true and connect false gives ((0*31)+1)*31+0 = 31.
        result = (result + (flag?1:0)) * 31;
        flag = this.connect;
        return result + (flag?1:0);
    }
}
