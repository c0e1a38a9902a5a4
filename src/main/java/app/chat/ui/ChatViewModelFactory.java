/*
 * Supplies ChatViewModel instances to whoever holds this Provider. The six dependency providers
 * are stored as given, and none of them is resolved until get() runs.
 */
package app.chat.ui;

import android.app.Application;

import javax.inject.Provider;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.system.AppExecutors;
import app.xmpp.presence.ConnectionListener;

/** Makes a new ChatViewModel on each get(), from the app's singletons (AppComponent.VIEW_MODELS). */
public final class ChatViewModelFactory implements Provider<ChatViewModel> {
    private final Provider<Application> application;
    private final Provider<ConnectionListener> connection;
    private final Provider<ContactManager> contactManager;
    private final Provider<ChatRepository> chatRepository;
    private final Provider<MessageRepository> messageRepository;
    private final Provider<AppExecutors> executors;

    public ChatViewModelFactory(Provider<Application> application, Provider<ConnectionListener> connection,
                                Provider<ContactManager> contactManager, Provider<ChatRepository> chatRepository,
                                Provider<MessageRepository> messageRepository, Provider<AppExecutors> executors) {
        this.application = application;
        this.connection = connection;
        this.contactManager = contactManager;
        this.chatRepository = chatRepository;
        this.messageRepository = messageRepository;
        this.executors = executors;
    }

    @Override
    public ChatViewModel get() {
        // Each provider is asked only at call time. This means the factory can be built before its
        // dependencies can be produced. The arguments follow ChatViewModel's constructor order, so
        // that order must stay in step with it.
        return new ChatViewModel(application.get(), connection.get(), contactManager.get(), chatRepository.get(),
                messageRepository.get(), executors.get());
    }
}
