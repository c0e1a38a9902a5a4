/*
 * Observer of strings that ignores each value; a single shared INSTANCE is offered for reuse.
 */
package app.group.profile;

import androidx.lifecycle.Observer;

public final class ErrorObserver<T> implements Observer<String> {
    public static final ErrorObserver INSTANCE = new ErrorObserver<>();

    @Override
    public void onChanged(String str) {
    }
}
