/*
 * Ignores each delivered value beyond casting it to ContactSearchState; the single INSTANCE is
 * shared by every use.
 */
package app.chat.ui;

import app.chat.contacts.listeners.ContactSearchState;

public final class NoOpObserver<T> implements d1.r.w {
    public static final NoOpObserver INSTANCE = new NoOpObserver<>();

    @Override // d1.r.w
    public void a(Object o) {
        ContactSearchState state = (ContactSearchState) o;
    }
}
