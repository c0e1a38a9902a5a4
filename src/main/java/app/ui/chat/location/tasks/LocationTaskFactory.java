/*
 * Supplies a new LocationMapViewModel on each get(), resolving all seven providers at that moment,
 * so each view model receives whatever instances the providers return at that time.
 */
package app.ui.chat.location.tasks;

import android.app.Application;

import javax.inject.Provider;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.roster.dao.RosterDao;
import app.xmpp.presence.ConnectionListener;
import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;

public final class LocationTaskFactory implements Provider {
    public final Provider<ChatRepository> locationProvider;
    public final Provider<ConnectionListener> cacheProvider;
    public final Provider<AppExecutors> appProvider;
    public final Provider<RosterDao> settingsProvider;
    public final Provider<ContactManager> dbProvider;
    public final Provider<PreferenceHelper> trackerProvider;
    public final Provider<Application> contextProvider;

    @Override
    public Object get() {
        // Field names do not match their types; arguments go in by type: ChatRepository,
        // ConnectionListener, AppExecutors, RosterDao, ContactManager, PreferenceHelper,
        // Application.
        return new LocationMapViewModel(this.locationProvider.get(), this.cacheProvider.get(), this.appProvider.get(), this.settingsProvider.get(), this.dbProvider.get(), this.trackerProvider.get(), this.contextProvider.get());
    }

    /**
     * Only stores the providers and resolves nothing, so a provider that fails to supply its value
     * fails inside get(), not at construction.
     */
    public LocationTaskFactory(Provider<ChatRepository> locationProvider, Provider<ConnectionListener> cacheProvider, Provider<AppExecutors> appProvider, Provider<RosterDao> settingsProvider, Provider<ContactManager> dbProvider, Provider<PreferenceHelper> trackerProvider, Provider<Application> contextProvider) {
        this.locationProvider = locationProvider;
        this.cacheProvider = cacheProvider;
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.dbProvider = dbProvider;
        this.trackerProvider = trackerProvider;
        this.contextProvider = contextProvider;
    }
}
