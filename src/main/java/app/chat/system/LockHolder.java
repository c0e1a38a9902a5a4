/*
 * Holds one lock of any Lock type; adds no locking of its own.
 */
package app.chat.system;

import java.util.concurrent.locks.Lock;

public final class LockHolder<L extends Lock> {
    public final L lock;

    public LockHolder(L lock) {
        this.lock = lock;
    }

}
