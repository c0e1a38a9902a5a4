/*
 * Immutable value object carrying one non-null error message, compared and hashed by that string
 * alone.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class LoginErrorEvent {
    public final String error;

    public LoginErrorEvent(String error) {
        // Rejects null with an exception naming "error", so toString never prints null for this
        // field.
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public boolean equals(Object other) {
        if(this != other) {
            return other instanceof LoginErrorEvent && Intrinsics.areEqual(this.error, ((LoginErrorEvent)other).error);
        } else {
            return true;
        }
    }

    public String toString() {
        return new StringBuilder("LoginErrorEvent(error=").append(this.error).append(")").toString();
    }

    public int hashCode() {
        String error = this.error;
        return error != null?error.hashCode(): 0;
    }
}
