/*
 * Provider that assembles an EditProfileNameViewModel from ten injected providers. The constructor
 * only stores the providers. Each get() call then pulls one object from each, in a fixed order,
 * and passes them to the view model's constructor.
 */
package app.profile.action;

import android.app.Application;

import javax.inject.Provider;

import app.roster.dao.CellContactDao;
import app.roster.dao.MessageEntitySaver;
import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.SettingsManager;
import app.xmpp.presence.ConnectionListener;
import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;

/**
 * Every get() builds a new EditProfileNameViewModel and takes one instance from each provider. Any
 * reuse or scoping comes from the providers themselves.
 */
public final class ProfileViewModelFactory implements Provider<EditProfileNameViewModel> {

    /**
     * Go by each field's type argument rather than its name: userProvider supplies a
     * MessageEntitySaver, settingsProvider a CellContactDao, chatProvider a ConnectionListener and
     * presenceProvider a ChatRepository.
     */
    public final Provider<Application> applicationProvider;
    public final Provider<MessageEntitySaver> userProvider;
    public final Provider<CellContactDao> settingsProvider;
    public final Provider<ConnectionListener> chatProvider;
    public final Provider<PreferenceHelper> cacheProvider;
    public final Provider<AppExecutors> resourceProvider;
    public final Provider<ContactManager> groupProvider;
    public final Provider<SettingsManager> groupStoreProvider;
    public final Provider<MessageRepository> contactProvider;
    public final Provider<ChatRepository> presenceProvider;

    /**
     * Parameters are stored as given with no null checks; a null provider only fails later, when
     * get() calls it.
     */
    public ProfileViewModelFactory(Provider<Application> applicationProvider, Provider<MessageEntitySaver> userProvider, Provider<CellContactDao> settingsProvider, Provider<ConnectionListener> chatProvider, Provider<PreferenceHelper> cacheProvider, Provider<AppExecutors> resourceProvider, Provider<ContactManager> groupProvider, Provider<SettingsManager> groupStoreProvider, Provider<MessageRepository> contactProvider, Provider<ChatRepository> presenceProvider) {
        this.applicationProvider = applicationProvider;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
        this.chatProvider = chatProvider;
        this.cacheProvider = cacheProvider;
        this.resourceProvider = resourceProvider;
        this.groupProvider = groupProvider;
        this.groupStoreProvider = groupStoreProvider;
        this.contactProvider = contactProvider;
        this.presenceProvider = presenceProvider;
    }

    @Override
    public EditProfileNameViewModel get() {
        // Argument order follows the type parameters, Application first and ChatRepository last,
        // and must match the view model constructor; the casts change nothing since each provider
        // is already typed.
        return new EditProfileNameViewModel((Application) this.applicationProvider.get(),
            (MessageEntitySaver) this.userProvider.get(),
            (CellContactDao) this.settingsProvider.get(),
            (ConnectionListener) this.chatProvider.get(),
            (PreferenceHelper) this.cacheProvider.get(),
            (AppExecutors) this.resourceProvider.get(),
            (ContactManager) this.groupProvider.get(),
            (SettingsManager) this.groupStoreProvider.get(),
            (MessageRepository) this.contactProvider.get(),
            (ChatRepository) this.presenceProvider.get());
    }
}
