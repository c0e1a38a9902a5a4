/*
 * Immutable value object holding one int seconds count with no range check. The count itself is
 * the hash, and events with equal counts are equal.
 */
package app.event;

public final class ReconnectEvent {
    public final int seconds;

    public ReconnectEvent(int seconds) {
        this.seconds = seconds;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof ReconnectEvent && this.seconds == ((ReconnectEvent)other).seconds;
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("ReconnectEvent(seconds=").append(this.seconds).append(")").toString();
    }

    public int hashCode() {
        return this.seconds;
    }
}
