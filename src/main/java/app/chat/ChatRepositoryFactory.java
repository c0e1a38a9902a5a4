/*
 * Builds a new ChatRepository each time get() is called, using fourteen injected providers, one
 * for each constructor argument. The constructor only stores the providers and calls none of them.
 * get() then asks every provider once, left to right, and passes the results in that exact
 * position order. Several providers share a type: two supply a RosterDao. Because of that, a
 * reordering in get() would still compile but would wire the wrong object into the repository.
 */
package app.chat;

import android.app.Application;

import javax.inject.Provider;

import com.prirorio.messenger.core.database.AppDatabase;

import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;
import app.roster.dao.CellContactDao;
import app.roster.dao.LocationDao;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;
import app.roster.dao.SettingsRosterDao;
import app.insub.service.tasks.LocationHelper;

public final class ChatRepositoryFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AppExecutors> appExecutorsProvider;
    public final Provider<RosterDao> rosterDaoProvider;
    public final Provider<SettingsRosterDao> settingsRosterDaoProvider;
    /**
     * This is a second RosterDao provider, separate from rosterDaoProvider. It is passed as the
     * fifth constructor argument, right after the SettingsRosterDao, so the two RosterDao
     * providers must not change places.
     */
    public final Provider<RosterDao> unreadCountDaoProvider;
    /**
     * Field names here do not follow the provided types; go by the declared type. This one
     * supplies the CellContactDao, which is the sixth argument.
     */
    public final Provider<CellContactDao> userDaoProvider;
    public final Provider<LocationDao> messageDaoProvider;
    public final Provider<MultimediaDao> settingsDaoProvider;
    public final Provider<PreferenceHelper> customPreferenceHelperProvider;
    public final Provider<MessageRepository> contactRepositoryProvider;
    public final Provider<SettingsManager> settingsManagerProvider;
    public final Provider<ContactManager> contactStoreProvider;
    public final Provider<LocationHelper> chatHistoryProvider;
    public final Provider<AppDatabase> databaseProvider;

    @Override
    public Object get() {
        // Java evaluates these arguments left to right, so each provider runs exactly once per
        // call in parameter order. If any provider throws, get() fails and no repository is
        // returned.
        ChatRepository chatRepository = new ChatRepository(this.applicationProvider.get(), this.appExecutorsProvider.get(), this.rosterDaoProvider.get(), this.settingsRosterDaoProvider.get(), this.unreadCountDaoProvider.get(), this.userDaoProvider.get(), this.messageDaoProvider.get(), this.settingsDaoProvider.get(), this.customPreferenceHelperProvider.get(), this.contactRepositoryProvider.get(), this.settingsManagerProvider.get(), this.contactStoreProvider.get(), this.chatHistoryProvider.get(), this.databaseProvider.get());
        return chatRepository;
    }

    /**
     * No provider is called here, so dependencies are resolved only when get() runs.
     */
    public ChatRepositoryFactory(Provider<Application> applicationProvider, Provider<AppExecutors> appExecutorsProvider, Provider<RosterDao> rosterDaoProvider, Provider<SettingsRosterDao> settingsRosterDaoProvider, Provider<RosterDao> unreadCountDaoProvider, Provider<CellContactDao> userDaoProvider, Provider<LocationDao> messageDaoProvider, Provider<MultimediaDao> settingsDaoProvider, Provider<PreferenceHelper> customPreferenceHelperProvider, Provider<MessageRepository> contactRepositoryProvider, Provider<SettingsManager> settingsManagerProvider, Provider<ContactManager> contactStoreProvider, Provider<LocationHelper> chatHistoryProvider, Provider<AppDatabase> databaseProvider) {
        this.applicationProvider = applicationProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.rosterDaoProvider = rosterDaoProvider;
        this.settingsRosterDaoProvider = settingsRosterDaoProvider;
        this.unreadCountDaoProvider = unreadCountDaoProvider;
        this.userDaoProvider = userDaoProvider;
        this.messageDaoProvider = messageDaoProvider;
        this.settingsDaoProvider = settingsDaoProvider;
        this.customPreferenceHelperProvider = customPreferenceHelperProvider;
        this.contactRepositoryProvider = contactRepositoryProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.contactStoreProvider = contactStoreProvider;
        this.chatHistoryProvider = chatHistoryProvider;
        this.databaseProvider = databaseProvider;
    }
}
