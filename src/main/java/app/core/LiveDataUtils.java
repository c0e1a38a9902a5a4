/*
 * A static pass-through to LiveData.observe. The observer gets values only while the owner is at
 * least started, and it is removed when the owner is destroyed.
 */
package app.core;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/** Observes a LiveData for an owner (the chat screen's media look-ups, ChatMessageListener). */
public final class LiveDataUtils {
    private LiveDataUtils() {
    }

    public static <T> void observe(LiveData<T> liveData, LifecycleOwner owner, Observer<? super T> observer) {
        liveData.observe(owner, observer);
    }
}
