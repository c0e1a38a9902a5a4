/*
 * Provider that builds a fresh DiscoverViewModel on each get call by pulling one instance from
 * each of nine dependency providers. Whether those dependencies are shared or new on each call
 * depends on the providers passed in, not on this class.
 */
package app.discover;

import android.app.Application;

import app.chat.ChatRepository;
import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.RosterDao;
import app.insub.service.tasks.LocationHelper;
import app.xmpp.presence.ConnectionListener;

import com.prirorio.messenger.core.database.AppDatabase;

import javax.inject.Provider;

public final class DiscoverViewModelFactory implements Provider<DiscoverViewModel> {
    public final Provider<Application> application;
    public final Provider<AppExecutors> appExecutors;
    public final Provider<AppDatabase> database;
    public final Provider<ChatRepository> userRepository;
    public final Provider<RosterDao> chatRepository;
    public final Provider<ConnectionListener> tagRepository;
    /**
     * Like the pair named in get's comment, these names differ from their types:
     * discoverRepository supplies a PreferenceHelper and searchRepository an AddressResolver, so
     * wire them by type.
     */
    public final Provider<PreferenceHelper> discoverRepository;
    public final Provider<AddressResolver> searchRepository;
    public final Provider<LocationHelper> locationProvider;

    /**
     * Only stores the providers; no dependency is created until get runs, so building the factory
     * does no database or executor setup.
     */
    public DiscoverViewModelFactory(
            Provider<Application> application,
            Provider<AppExecutors> appExecutors,
            Provider<AppDatabase> database,
            Provider<ChatRepository> userRepository,
            Provider<RosterDao> chatRepository,
            Provider<ConnectionListener> tagRepository,
            Provider<PreferenceHelper> discoverRepository,
            Provider<AddressResolver> searchRepository,
            Provider<LocationHelper> locationProvider) {
        this.application = application;
        this.appExecutors = appExecutors;
        this.database = database;
        this.userRepository = userRepository;
        this.chatRepository = chatRepository;
        this.tagRepository = tagRepository;
        this.discoverRepository = discoverRepository;
        this.searchRepository = searchRepository;
        this.locationProvider = locationProvider;
    }

    /**
     * Each call constructs a new view model and calls every provider's get again.
     */
    @Override
    public DiscoverViewModel get() {
        // The arguments are positional and must follow the DiscoverViewModel constructor order.
        // Match them by provider type, because several field names differ from the types they
        // hold: chatRepository holds a RosterDao, tagRepository a ConnectionListener.
        return new DiscoverViewModel(
                this.application.get(),
                this.appExecutors.get(),
                this.database.get(),
                this.userRepository.get(),
                this.chatRepository.get(),
                this.tagRepository.get(),
                this.discoverRepository.get(),
                this.searchRepository.get(),
                this.locationProvider.get());
    }
}
