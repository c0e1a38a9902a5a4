/*
 * Immutable value object with a single error flag, which is false unless passed with mask bit 1
 * clear. Two instances are equal only when their flags match.
 */
package app.event;

public final class UpdatedEvent {
    public final boolean hasError;

    public UpdatedEvent() {
        this(false, 1);
    }

    // Set bits in mask replace the matching arguments with their defaults.
    public UpdatedEvent(boolean hasError, int mask) {
        if((mask & 1) != 0) {
            hasError = false;
        }

        this.hasError = hasError;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof UpdatedEvent && this.hasError == ((UpdatedEvent)other).hasError;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("UpdatedEvent(hasError=").append(this.hasError).append(")").toString();
    }

    public int hashCode() {
        boolean hasError = this.hasError;
        // The hash is 1 for true and 0 for false, consistent with equals.
        return hasError?1:0;
    }
}
