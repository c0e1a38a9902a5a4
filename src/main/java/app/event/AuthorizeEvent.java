/*
 * Immutable value object holding an optional Smack Stanza and an error flag. The no-argument
 * constructor yields a null stanza with no error, and equality and hashing use both fields.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;
import org.jivesoftware.smack.packet.Stanza;

public final class AuthorizeEvent {
    public final Stanza stanza;
    public final boolean hasError;

    // Set bits in mask replace the matching arguments with their defaults.
    public AuthorizeEvent(Stanza stanza, boolean hasError, int mask) {
        // Bit 1 defaults the stanza to null and bit 2 defaults the flag to false, so mask 3
        // ignores both arguments.
        if((mask & 1) != 0) {
            stanza = null;
        }

        if((mask & 2) != 0) {
            hasError = false;
        }

        this.stanza = stanza;
        this.hasError = hasError;
    }

    public AuthorizeEvent() {
        this(null, false, 3);
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof AuthorizeEvent && Intrinsics.areEqual(this.stanza, ((AuthorizeEvent)other).stanza) && this.hasError == ((AuthorizeEvent)other).hasError;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("AuthorizeEvent(stanza=").append(this.stanza).append(", hasError=").append(this.hasError).append(")").toString();
    }

    public int hashCode() {
        Stanza stanza = this.stanza;
        int result = (stanza != null?stanza.hashCode():0) * 31;
        boolean hasError = this.hasError;
        // The flag adds 1 when true and 0 when false; for example, a null stanza with hasError
        // true hashes to 0*31+1 = 1.
        return result + (hasError?1:0);
    }
}
