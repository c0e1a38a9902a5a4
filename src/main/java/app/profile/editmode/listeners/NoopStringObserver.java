/*
 * Shared observer that casts each value to String and discards it; a value that is not a String
 * throws ClassCastException at the cast.
 */
package app.profile.editmode.listeners;

import androidx.lifecycle.Observer;

public final class NoopStringObserver<T> implements Observer {
    public static final NoopStringObserver INSTANCE = new NoopStringObserver<>();

    @Override
    public void onChanged(Object data) {
        String str = (String) data;
    }
}
