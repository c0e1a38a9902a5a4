/*
 * Builds a new NotificationViewModel on every get(). Each of the seven providers is called once
 * per get(), and the results are passed in constructor order.
 */
package app.notification;

import android.app.Application;

import app.chat.ContactManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.MessageEntitySaver;
import app.xmpp.presence.ConnectionListener;

public final class ProfileViewModelFactory implements javax.inject.Provider {
    /**
     * The field names do not describe their contents. preferencesProvider gives the
     * MessageEntitySaver, sessionProvider the CellContactDao, userProvider the ConnectionListener,
     * storageCacheProvider the PreferenceHelper, chatServiceProvider the AppExecutors and
     * uploadProvider the ContactManager.
     */
    public final javax.inject.Provider<Application> appProvider;
    public final javax.inject.Provider<MessageEntitySaver> preferencesProvider;
    public final javax.inject.Provider<CellContactDao> sessionProvider;
    public final javax.inject.Provider<ConnectionListener> userProvider;
    public final javax.inject.Provider<PreferenceHelper> storageCacheProvider;
    public final javax.inject.Provider<AppExecutors> chatServiceProvider;
    public final javax.inject.Provider<ContactManager> uploadProvider;

    public ProfileViewModelFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<MessageEntitySaver> messageEntitySaverProvider, javax.inject.Provider<CellContactDao> cellContactDaoProvider, javax.inject.Provider<ConnectionListener> connectionListenerProvider, javax.inject.Provider<PreferenceHelper> preferenceHelperProvider, javax.inject.Provider<AppExecutors> appExecutorsProvider, javax.inject.Provider<ContactManager> contactManagerProvider) {
        appProvider = applicationProvider;
        preferencesProvider = messageEntitySaverProvider;
        sessionProvider = cellContactDaoProvider;
        userProvider = connectionListenerProvider;
        storageCacheProvider = preferenceHelperProvider;
        chatServiceProvider = appExecutorsProvider;
        uploadProvider = contactManagerProvider;
    }

    @Override
    public Object get() {
        // The argument order is Application, MessageEntitySaver, CellContactDao,
        // ConnectionListener, PreferenceHelper, AppExecutors, ContactManager, and it must match
        // the NotificationViewModel constructor.
        return new NotificationViewModel(this.appProvider.get(), this.preferencesProvider.get(),
                this.sessionProvider.get(), this.userProvider.get(), this.storageCacheProvider.get(),
                this.chatServiceProvider.get(), this.uploadProvider.get());
    }
}
