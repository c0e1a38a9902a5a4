/*
 * Observer of strings that ignores every value; it holds no state, so the single INSTANCE can be
 * shared.
 */
package app.profile.action;

import androidx.lifecycle.Observer;

public final class NoOpStringObserver<T> implements Observer<String> {

    public static final NoOpStringObserver INSTANCE = new NoOpStringObserver();

    @Override
    public void onChanged(String it) {
    }
}
