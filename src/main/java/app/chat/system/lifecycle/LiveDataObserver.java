/*
 * The wrapper itself is what callers register, so it keeps liveData in order to unregister itself.
 */
package app.chat.system.lifecycle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Hands the first value of liveData to observer, then stops observing, so the observer hears
 * exactly one value (observeOnce).
 */
public final class LiveDataObserver<T> implements Observer<T> {
    public final LiveData<T> liveData;
    public final Observer<T> observer;

    public LiveDataObserver(LiveData<T> liveData, Observer<T> observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
        // Unregistering first means that a value the inner observer sets on liveData inside its
        // own onChanged is not delivered back to it.
        this.liveData.removeObserver(this);
        this.observer.onChanged(value);
    }
}
