/*
 * Supplies a new CreateGroupViewModel on each get call, built from twelve injected providers. The
 * constructor stores each provider, and get pulls one value from each and passes them to the view
 * model constructor in a fixed order. Whether the pulled values are shared instances depends on
 * the providers passed in.
 */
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
import app.roster.dao.RosterDao;
import app.xmpp.presence.ConnectionListener;

import com.prirorio.messenger.core.database.AppDatabase;

public final class CreateGroupInfoViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> applicationProvider;
    /**
     * Most field names differ from what they hold, so go by the generic type. cacheProvider gives
     * AddressResolver, chatRepositoryProvider CellContactDao, databaseProvider SettingsManager,
     * locationProvider ContactManager, mediaProvider ConnectionListener, resourceProvider
     * AppExecutors, rosterRepositoryProvider PreferenceHelper, settingsProvider ChatRepository,
     * storeProvider RosterDao, userProvider AppDatabase and viewModelProvider LocationHelper.
     */
    public final javax.inject.Provider<AddressResolver> cacheProvider;
    public final javax.inject.Provider<CellContactDao> chatRepositoryProvider;
    public final javax.inject.Provider<SettingsManager> databaseProvider;
    public final javax.inject.Provider<ContactManager> locationProvider;
    public final javax.inject.Provider<ConnectionListener> mediaProvider;
    public final javax.inject.Provider<AppExecutors> resourceProvider;
    public final javax.inject.Provider<PreferenceHelper> rosterRepositoryProvider;
    public final javax.inject.Provider<ChatRepository> settingsProvider;
    public final javax.inject.Provider<RosterDao> storeProvider;
    public final javax.inject.Provider<AppDatabase> userProvider;
    public final javax.inject.Provider<LocationHelper> viewModelProvider;

    /**
     * The parameter order differs from the field declaration order; each parameter is stored in
     * the field of the same generic type, and get reads them back in parameter order.
     */
    public CreateGroupInfoViewModelFactory(javax.inject.Provider<Application> application, javax.inject.Provider<CellContactDao> cellContactDao, javax.inject.Provider<RosterDao> rosterDao, javax.inject.Provider<AppDatabase> appDatabase, javax.inject.Provider<ConnectionListener> connectionListener, javax.inject.Provider<PreferenceHelper> preferenceHelper, javax.inject.Provider<AppExecutors> appExecutors, javax.inject.Provider<SettingsManager> settingsManager, javax.inject.Provider<ContactManager> contactManager, javax.inject.Provider<ChatRepository> chatRepository, javax.inject.Provider<AddressResolver> addressResolver, javax.inject.Provider<LocationHelper> locationHelper) {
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
        // Arguments follow the view model's order: Application, CellContactDao, RosterDao,
        // AppDatabase, ConnectionListener, PreferenceHelper, AppExecutors, SettingsManager,
        // ContactManager, ChatRepository, AddressResolver, LocationHelper.
        return new CreateGroupViewModel((Application) this.applicationProvider.get(), (CellContactDao) this.chatRepositoryProvider.get(), (RosterDao) this.storeProvider.get(), (AppDatabase) this.userProvider.get(), (ConnectionListener) this.mediaProvider.get(), (PreferenceHelper) this.rosterRepositoryProvider.get(), (AppExecutors) this.resourceProvider.get(), (SettingsManager) this.databaseProvider.get(), (ContactManager) this.locationProvider.get(), (ChatRepository) this.settingsProvider.get(), (AddressResolver) this.cacheProvider.get(), (LocationHelper) this.viewModelProvider.get());
    }
}
