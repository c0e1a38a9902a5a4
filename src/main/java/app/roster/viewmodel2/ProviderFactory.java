/*
 * Supplies a new RosterViewModel on each get call, built with the ChatRepository the delegate
 * provider returns at that moment.
 */
package app.roster.viewmodel2;

import app.chat.ChatRepository;

public final class ProviderFactory implements javax.inject.Provider {

    public final javax.inject.Provider<ChatRepository> delegate;

    public ProviderFactory(javax.inject.Provider<ChatRepository> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return new RosterViewModel(delegate.get());
    }
}
