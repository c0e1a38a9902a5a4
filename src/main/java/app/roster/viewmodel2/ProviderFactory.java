package app.roster.viewmodel2;

import app.chat.ChatRepository;

public final class ProviderFactory implements i1.a.a {

    public final i1.a.a<ChatRepository> delegate;

    public ProviderFactory(i1.a.a<ChatRepository> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // Builds a new RosterViewModel on every call, using the repository from the delegate.
        return new RosterViewModel(delegate.get());
    }
}
