/*
 * Observer whose onChanged ignores every value. It holds no state, so one shared instance can
 * serve every caller.
 */
package app.group.profile;

import androidx.lifecycle.Observer;

public final class NoOpObserver<T> implements Observer {
    public static final NoOpObserver instance = new NoOpObserver<>();

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
    }
}
