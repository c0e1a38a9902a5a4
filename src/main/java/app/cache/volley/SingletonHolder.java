package app.cache.volley;

import java.util.Objects;

import t0.x.b.l;

/**
 * A template for a singleton that needs construction arguments.
 *
 * TYPE PARAMETERS
 *
 * @param <T> class to be singled-on
 * @param <A> construction arguments and/or data associated with construction arguments
 */
public class SingletonHolder<T, A> {
    /**
     * The block creating the instance of type [T] from an argument of type [A]; cleared once it has run.
     */
    public l<? super A, ? extends T> creator;
    /**
     * The instance of type [T].
     */
    public volatile T value;

    /**
     * Instantiates the [SingletonHolder] class.
     *
     * @param creator defines how to construct the [T] object in accordance with [A]
     */
    public SingletonHolder(l<? super A, ? extends T> creator) {
        this.creator = creator;
    }


    /**
     * Uses the [creator] block with the [arg] object to create an instance for the [SingletonHolder].
     */
    public final T get(A arg) {
        // Fast path: once the value is set, the volatile read returns it without locking.
        T instance = value;
        if (instance != null) {
            return instance;
        }
        // The check is repeated under the lock so that concurrent first callers build only one
        // instance.
        synchronized (this) {
            T created = value;
            if (created == null) {
                // Only the first successful call's arg is used. If the creator throws, value stays
                // null and the creator is kept, so the next call tries again.
                created = Objects.requireNonNull(creator).g(arg);
                value = created;
                // The creator is no longer needed once value is set.
                creator = null;
            }
            return created;
        }
    }
}
