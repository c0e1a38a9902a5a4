/*
 * Builds GroupProfileViewModel instances from twelve injected providers. The constructor only
 * stores the providers, and nothing is resolved until get() is called. Each call to get() resolves
 * every provider again and constructs a new view model from the results.
 */
package app.group.profile;

import android.app.Application;

import javax.inject.Provider;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.SettingsManager;
import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.insub.service.tasks.LocationHelper;
import app.xmpp.presence.ConnectionListener;
import com.prirorio.messenger.core.database.AppDatabase;

/**
 * It implements the raw Provider type, so callers receive an Object and must cast it to
 * GroupProfileViewModel.
 */
public final class GroupViewModelFactory implements Provider {
    public final Provider<Application> application;
    public final Provider<CellContactDao> cellContactDao;
    public final Provider<RosterDao> rosterDao;
    public final Provider<AppDatabase> database;
    public final Provider<ConnectionListener> connection;
    public final Provider<PreferenceHelper> preferenceHelper;
    public final Provider<AppExecutors> executors;
    public final Provider<ContactManager> contactManager;
    public final Provider<SettingsManager> settingsManager;
    public final Provider<ChatRepository> chatRepository;
    public final Provider<AddressResolver> addressResolver;
    public final Provider<LocationHelper> locationHelper;

    /**
     * Each provider is stored exactly as given; none is resolved or null-checked here.
     */
    public GroupViewModelFactory(Provider<Application> application, Provider<CellContactDao> cellContactDao, Provider<RosterDao> rosterDao, Provider<AppDatabase> database, Provider<ConnectionListener> connection, Provider<PreferenceHelper> preferenceHelper, Provider<AppExecutors> executors, Provider<ContactManager> contactManager, Provider<SettingsManager> settingsManager, Provider<ChatRepository> chatRepository, Provider<AddressResolver> addressResolver, Provider<LocationHelper> locationHelper) {
        this.application = application;
        this.cellContactDao = cellContactDao;
        this.rosterDao = rosterDao;
        this.database = database;
        this.connection = connection;
        this.preferenceHelper = preferenceHelper;
        this.executors = executors;
        this.contactManager = contactManager;
        this.settingsManager = settingsManager;
        this.chatRepository = chatRepository;
        this.addressResolver = addressResolver;
        this.locationHelper = locationHelper;
    }

    @Override // javax.inject.Provider
    public Object get() {
        // The argument order here must match the parameter order of GroupProfileViewModel's
        // constructor.
        return new GroupProfileViewModel(this.application.get(), this.cellContactDao.get(), this.rosterDao.get(), this.database.get(), this.connection.get(), this.preferenceHelper.get(), this.executors.get(), this.contactManager.get(), this.settingsManager.get(), this.chatRepository.get(), this.addressResolver.get(), this.locationHelper.get());
    }
}
