package app.notification;

import android.app.Application;

import app.chat.ContactManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.MessageEntitySaver;
import app.xmpp.presence.ConnectionListener;

/**
 * Field names differ from their types: preferencesProvider supplies MessageEntitySaver,
 * sessionProvider CellContactDao, userProvider ConnectionListener, storageCacheProvider
 * PreferenceHelper, chatServiceProvider AppExecutors and uploadProvider ContactManager.
 */
public final class ProfileViewModelFactory implements i1.a.a {
    public final i1.a.a<Application> appProvider;
    public final i1.a.a<MessageEntitySaver> preferencesProvider;
    public final i1.a.a<CellContactDao> sessionProvider;
    public final i1.a.a<ConnectionListener> userProvider;
    public final i1.a.a<PreferenceHelper> storageCacheProvider;
    public final i1.a.a<AppExecutors> chatServiceProvider;
    public final i1.a.a<ContactManager> uploadProvider;

    public ProfileViewModelFactory(i1.a.a<Application> applicationProvider, i1.a.a<MessageEntitySaver> messageEntitySaverProvider, i1.a.a<CellContactDao> cellContactDaoProvider, i1.a.a<ConnectionListener> connectionListenerProvider, i1.a.a<PreferenceHelper> preferenceHelperProvider, i1.a.a<AppExecutors> appExecutorsProvider, i1.a.a<ContactManager> contactManagerProvider) {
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
        // The argument order must match the NotificationViewModel constructor. Every provider is
        // called once per get(), and each call builds a new view model.
        return new NotificationViewModel(this.appProvider.get(), this.preferencesProvider.get(),
                this.sessionProvider.get(), this.userProvider.get(), this.storageCacheProvider.get(),
                this.chatServiceProvider.get(), this.uploadProvider.get());
    }
}
