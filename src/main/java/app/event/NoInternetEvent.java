/*
 * Immutable value object with a connectivity flag and an error flag, both of which take part in
 * equality and hashing.
 */
package app.event;

public final class NoInternetEvent {
    public final boolean hasConnection;
    public final boolean hasError;

    // Set bits in mask replace the matching arguments with their defaults.
    public NoInternetEvent(boolean hasConnection, boolean hasError, int mask) {
        // Only bit 2 is checked, and it defaults hasError to false; hasConnection has no default
        // and is always stored as passed.
        if((mask & 2) != 0) {
            hasError = false;
        }

        this.hasConnection = hasConnection;
        this.hasError = hasError;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof NoInternetEvent && this.hasConnection == ((NoInternetEvent)other).hasConnection && this.hasError == ((NoInternetEvent)other).hasError;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("NoInternetEvent(hasConnection=").append(this.hasConnection).append(", hasError=").append(this.hasError).append(")").toString();
    }

    public int hashCode() {
        boolean flag = this.hasConnection;
        // The first flag's 0 or 1 is multiplied by 31 and the second flag's value is added, so the
        // four combinations hash to 0, 1, 31 and 32.
        short result = (short)(flag?1: 0);
        flag = this.hasError;
        return result * 31 + (flag?1:0);
    }
}
