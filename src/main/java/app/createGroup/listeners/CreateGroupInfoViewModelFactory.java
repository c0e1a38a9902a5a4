package app.createGroup.listeners;

import android.app.Application;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.SettingsManager;
import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.insub.service.tasks.LocationHelper;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao2;
import app.xmpp.presence.ConnectionListener;

import com.prirorio.messenger.core.database.AppDatabase;

/**
 * get() builds a new CreateGroupViewModel on every call and asks each provider afresh; nothing is
 * cached.
 */
public final class CreateGroupInfoViewModelFactory implements i1.a.a {
    public final i1.a.a<Application> applicationProvider;
    public final i1.a.a<AddressResolver> cacheProvider;
    public final i1.a.a<CellContactDao> chatRepositoryProvider;
    public final i1.a.a<SettingsManager> databaseProvider;
    public final i1.a.a<ContactManager> locationProvider;
    public final i1.a.a<ConnectionListener> mediaProvider;
    public final i1.a.a<AppExecutors> resourceProvider;
    public final i1.a.a<PreferenceHelper> rosterRepositoryProvider;
    public final i1.a.a<ChatRepository> settingsProvider;
    public final i1.a.a<RosterDao2> storeProvider;
    public final i1.a.a<AppDatabase> userProvider;
    public final i1.a.a<LocationHelper> viewModelProvider;

    /**
     * Field names do not follow their types: chatRepositoryProvider holds the CellContactDao
     * provider and settingsProvider the ChatRepository one. Go by the constructor's assignments
     * when changing either list.
     */
    public CreateGroupInfoViewModelFactory(i1.a.a<Application> application, i1.a.a<CellContactDao> cellContactDao, i1.a.a<RosterDao2> rosterDao, i1.a.a<AppDatabase> appDatabase, i1.a.a<ConnectionListener> connectionListener, i1.a.a<PreferenceHelper> preferenceHelper, i1.a.a<AppExecutors> appExecutors, i1.a.a<SettingsManager> settingsManager, i1.a.a<ContactManager> contactManager, i1.a.a<ChatRepository> chatRepository, i1.a.a<AddressResolver> addressResolver, i1.a.a<LocationHelper> locationHelper) {
        this.applicationProvider = application;
        this.chatRepositoryProvider = cellContactDao;
        this.storeProvider = rosterDao;
        this.userProvider = appDatabase;
        this.mediaProvider = connectionListener;
        this.rosterRepositoryProvider = preferenceHelper;
        this.resourceProvider = appExecutors;
        this.databaseProvider = settingsManager;
        this.locationProvider = contactManager;
        this.settingsProvider = chatRepository;
        this.cacheProvider = addressResolver;
        this.viewModelProvider = locationHelper;
    }

    @Override
    public Object get() {
        // Arguments follow the view model's order: Application, CellContactDao, RosterDao2,
        // AppDatabase, ConnectionListener, PreferenceHelper, AppExecutors, SettingsManager,
        // ContactManager, ChatRepository, AddressResolver, LocationHelper.
        return new CreateGroupViewModel((Application) this.applicationProvider.get(), (CellContactDao) this.chatRepositoryProvider.get(), (RosterDao2) this.storeProvider.get(), (AppDatabase) this.userProvider.get(), (ConnectionListener) this.mediaProvider.get(), (PreferenceHelper) this.rosterRepositoryProvider.get(), (AppExecutors) this.resourceProvider.get(), (SettingsManager) this.databaseProvider.get(), (ContactManager) this.locationProvider.get(), (ChatRepository) this.settingsProvider.get(), (AddressResolver) this.cacheProvider.get(), (LocationHelper) this.viewModelProvider.get());
    }
}
