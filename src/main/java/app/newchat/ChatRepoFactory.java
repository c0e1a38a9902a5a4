/*
 * Builds a NewChatViewModel from nine injected providers. The constructor only stores the
 * providers. Each get() call asks every provider for its instance at that moment and passes the
 * results straight into the view model's constructor.
 */
package app.newchat;

import android.app.Application;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.xmpp.presence.ConnectionListener;
import app.chat.SettingsManager;

import com.prirorio.messenger.core.database.AppDatabase;

import javax.inject.Provider;

/**
 * This is a raw Provider, so get() is typed as returning Object even though it always builds a
 * NewChatViewModel.
 */
public final class ChatRepoFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AppDatabase> appDatabaseProvider;
    public final Provider<ContactManager> dispatcherProvider;
    public final Provider<AppExecutors> prefsProvider;
    public final Provider<CellContactDao> databaseProvider;
    public final Provider<ChatRepository> networkProvider;
    public final Provider<PreferenceHelper> fileCacheProvider;
    public final Provider<ConnectionListener> sessionProvider;
    public final Provider<SettingsManager> repoProvider;

    /**
     * Parameter order matches the NewChatViewModel argument order in get(), not the field
     * declaration order. Each provider is known by its type parameter: prefsProvider supplies
     * AppExecutors, databaseProvider a CellContactDao, fileCacheProvider a PreferenceHelper,
     * networkProvider a ChatRepository, dispatcherProvider a ContactManager.
     */
    public ChatRepoFactory(Provider<Application> applicationProvider, Provider<AppExecutors> prefsProvider, Provider<CellContactDao> databaseProvider, Provider<AppDatabase> appDatabaseProvider, Provider<PreferenceHelper> fileCacheProvider, Provider<ChatRepository> networkProvider, Provider<ContactManager> dispatcherProvider, Provider<ConnectionListener> sessionProvider, Provider<SettingsManager> repoProvider) {
        this.applicationProvider = applicationProvider;
        this.prefsProvider = prefsProvider;
        this.databaseProvider = databaseProvider;
        this.appDatabaseProvider = appDatabaseProvider;
        this.fileCacheProvider = fileCacheProvider;
        this.networkProvider = networkProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.sessionProvider = sessionProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public Object get() {
        Application app = this.applicationProvider.get();
        AppExecutors dagger = this.prefsProvider.get();
        CellContactDao cellContactDao = this.databaseProvider.get();
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        PreferenceHelper dao = this.fileCacheProvider.get();
        ChatRepository chatRepository = this.networkProvider.get();
        ContactManager contactManager = this.dispatcherProvider.get();
        ConnectionListener sesionProvider = this.sessionProvider.get();
        SettingsManager repo = this.repoProvider.get();
        // A new view model is created on every call; nothing is cached between calls.
        return new NewChatViewModel(app,dagger, cellContactDao, appDatabase, dao, chatRepository, contactManager, sesionProvider, repo);
    }
}
