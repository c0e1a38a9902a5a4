/*
 * Immutable value object carrying one error flag, false by default. Instances with the same flag
 * are equal and hash to 1 or 0.
 */
package app.event;

public final class ConnectedEvent {
    public final boolean hasError;

    public ConnectedEvent() {
        // Mask 1 discards the passed false and applies the default, which is also false.
        this(false, 1);
    }

    // Set bits in mask replace the matching arguments with their defaults.
    public ConnectedEvent(boolean hasError, int mask) {
        if((mask & 1) != 0) {
            hasError = false;
        }

        this.hasError = hasError;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof ConnectedEvent && this.hasError == ((ConnectedEvent)other).hasError;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("ConnectedEvent(hasError=").append(this.hasError).append(")").toString();
    }

    public int hashCode() {
        boolean hasError = this.hasError;
        return hasError?1:0;
    }
}
