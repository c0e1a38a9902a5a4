/*
 * Builds ContactViewModel instances from seven injected providers. Each call to get takes one
 * value from every provider and returns a new view model. Whether those values are shared between
 * calls depends on how each provider is bound, not on this class. The constructor only stores the
 * providers, so nothing is resolved until get runs.
 */
package app.chat.contacts.listeners;

import android.app.Application;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.ContactManager;
import app.chat.ChatRepository;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

public final class ContactsAdapterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> applicationProvider;
    public final javax.inject.Provider<ContactManager> contactRepositoryProvider;
    public final javax.inject.Provider<AppExecutors> appConfigProvider;
    public final javax.inject.Provider<AppDatabase> databaseProvider;
    public final javax.inject.Provider<ChatRepository> chatRepositoryProvider;
    public final javax.inject.Provider<PreferenceHelper> preferenceHelperProvider;
    public final javax.inject.Provider<ConnectionListener> contactApiProvider;


    public ContactsAdapterFactory(javax.inject.Provider<Application> applicationProvider,
                                  javax.inject.Provider<ContactManager> contactRepositoryProvider,
                                  javax.inject.Provider<AppExecutors> appConfigProvider,
                                  javax.inject.Provider<AppDatabase> databaseProvider,
                                  javax.inject.Provider<ChatRepository> chatRepositoryProvider,
                                  javax.inject.Provider<PreferenceHelper> preferenceHelperProvider,
                                  javax.inject.Provider<ConnectionListener> contactApiProvider) {
        this.applicationProvider = applicationProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.appConfigProvider = appConfigProvider;
        this.databaseProvider = databaseProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.contactApiProvider = contactApiProvider;
    }

    /**
     * Because Provider is used here as a raw type, get returns Object, and callers must cast the
     * result to ContactViewModel.
     */
    @Override
    public Object get() {
        // The argument order must match ContactViewModel's constructor: Application,
        // ContactManager, AppExecutors, AppDatabase, ChatRepository, PreferenceHelper, then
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
