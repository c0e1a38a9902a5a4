/*
 * The wrapper is linked to the delegate only by a weak reference. So whatever keeps the delegate
 * strongly reachable decides how long invalidations are forwarded.
 */
package app.data.observer;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Registered with the tracker in place of a data source's own observer, which it holds weakly: it
 * hands each invalidation on to that observer and removes itself from the tracker once the data
 * source (and with it the observer) is gone, so a dropped source does not stay registered.
 */
public final class DelegatingObserver extends InvalidationTracker.Observer {
    public final InvalidationTracker tracker;
    public final WeakReference<InvalidationTracker.Observer> delegateRef;

    public DelegatingObserver(InvalidationTracker tracker, InvalidationTracker.Observer delegate, String[] tables) {
        // The tracker watches the tables given here; the delegate's own table list is never
        // consulted.
        super(tables);
        this.tracker = tracker;
        this.delegateRef = new WeakReference<>(delegate);
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        InvalidationTracker.Observer delegate = delegateRef.get();
        if (delegate == null) {
            // Removal waits for the next change to a watched table after the delegate is
            // collected, so until then the wrapper stays registered.
            tracker.removeObserver(this);
        } else {
            delegate.onInvalidated(tables);
        }
    }
}
