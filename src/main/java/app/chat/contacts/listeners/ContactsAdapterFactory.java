package app.chat.contacts.listeners;

import android.app.Application;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.ContactManager;
import app.chat.ChatRepository;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

/**
 * Builds a new ContactViewModel on every get() call. Each dependency is fetched from its provider
 * at that moment rather than cached.
 */
public final class ContactsAdapterFactory implements i1.a.a {
    public final i1.a.a<Application> applicationProvider;
    public final i1.a.a<ContactManager> contactRepositoryProvider;
    public final i1.a.a<AppExecutors> appConfigProvider;
    public final i1.a.a<AppDatabase> databaseProvider;
    public final i1.a.a<ChatRepository> chatRepositoryProvider;
    public final i1.a.a<PreferenceHelper> preferenceHelperProvider;
    public final i1.a.a<ConnectionListener> contactApiProvider;


    public ContactsAdapterFactory(i1.a.a<Application> applicationProvider,
                                  i1.a.a<ContactManager> contactRepositoryProvider,
                                  i1.a.a<AppExecutors> appConfigProvider,
                                  i1.a.a<AppDatabase> databaseProvider,
                                  i1.a.a<ChatRepository> chatRepositoryProvider,
                                  i1.a.a<PreferenceHelper> preferenceHelperProvider,
                                  i1.a.a<ConnectionListener> contactApiProvider) {
        this.applicationProvider = applicationProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.appConfigProvider = appConfigProvider;
        this.databaseProvider = databaseProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.contactApiProvider = contactApiProvider;
    }

    @Override
    public Object get() {
        // The argument order must match the ContactViewModel constructor: application,
        // ContactManager, AppExecutors, database, ChatRepository, PreferenceHelper and
        // ConnectionListener.
        return new ContactViewModel(
                applicationProvider.get(),
                contactRepositoryProvider.get(),
                appConfigProvider.get(),
                databaseProvider.get(),
                chatRepositoryProvider.get(),
                preferenceHelperProvider.get(),
                contactApiProvider.get()
        );
    }
}
