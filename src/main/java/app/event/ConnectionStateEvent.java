/*
 * Carries one flag, whether the connection change came with an error, as an immutable value
 * compared and hashed by that flag alone.
 */
package app.event;

/**
 * Posted when the connection state changed (the connection listener posts it once the roster and
 * offline messages are loaded); screens hide their connection status when it carries no error.
 */
public final class ConnectionStateEvent {
    public final boolean hasError;

    public ConnectionStateEvent() {
        // Mask 1 forces hasError to false, giving the default event.
        this(false, 1);
    }

    // Set bits in mask replace the matching arguments with their defaults.
    public ConnectionStateEvent(boolean hasError, int mask) {
        // Only bit 1 of the mask is read. Mask 0 keeps the passed flag, and mask 3 still forces
        // false.
        if((mask & 1) != 0) {
            hasError = false;
        }

        this.hasError = hasError;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof ConnectionStateEvent && this.hasError == ((ConnectionStateEvent)other).hasError;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("ConnectionStateEvent(hasError=").append(this.hasError).append(")").toString();
    }

    public int hashCode() {
        // true hashes to 1 and false to 0, so equal events always share a hash.
        return hasError?1:0;
    }
}
