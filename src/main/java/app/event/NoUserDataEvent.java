/*
 * Immutable value object with one error flag defaulting to false. Instances with equal flags are
 * equal, and the hash is 1 when the flag is set and 0 otherwise.
 */
package app.event;

public final class NoUserDataEvent {
    public final boolean hasError;

    public NoUserDataEvent() {
        this(false, 1);
    }

    // Set bits in mask replace the matching arguments with their defaults.
    public NoUserDataEvent(boolean hasError, int mask) {
        // Any mask with bit 1 set discards the passed value, as the no-argument constructor does.
        if((mask & 1) != 0) {
            hasError = false;
        }

        this.hasError = hasError;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof NoUserDataEvent && this.hasError == ((NoUserDataEvent)other).hasError;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("NoUserDataEvent(hasError=").append(this.hasError).append(")").toString();
    }

    public int hashCode() {
        boolean hasError = this.hasError;
        return hasError?1:0;
    }
}
