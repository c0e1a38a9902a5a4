/*
 * Builds a new ProfileViewModel on every get call, taking one instance from each of ten injected
 * providers. The field names do not follow the provided types; for example, analytics supplies
 * AppExecutors and chatRepository supplies ConnectionListener. The argument order in get, not the
 * names, decides which dependency goes where.
 */
package app.message.share;

import android.app.Application;

import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.ChatRepository;
import app.chat.SettingsManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.RosterDao;
import app.roster.dao.SettingsRosterDao;
import app.xmpp.presence.ConnectionListener;

/**
 * The raw Provider type makes get return Object, so callers must cast the result to
 * ProfileViewModel.
 */
public final class ShareViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> application;
    public final javax.inject.Provider<AppExecutors> analytics;
    public final javax.inject.Provider<PreferenceHelper> imageLoader;
    public final javax.inject.Provider<ChatRepository> repository;
    public final javax.inject.Provider<ContactManager> contactRepository;
    public final javax.inject.Provider<MessageRepository> messageRepository;
    public final javax.inject.Provider<ConnectionListener> chatRepository;
    public final javax.inject.Provider<SettingsManager> fileRepository;
    public final javax.inject.Provider<RosterDao> messageDao;
    public final javax.inject.Provider<SettingsRosterDao> contactDao;

    /**
     * The constructor only stores the providers; no dependency is resolved until get runs.
     */
    public ShareViewModelFactory(javax.inject.Provider<Application> application, javax.inject.Provider<AppExecutors> analytics, javax.inject.Provider<PreferenceHelper> imageLoader, javax.inject.Provider<ChatRepository> repository, javax.inject.Provider<ContactManager> contactRepository, javax.inject.Provider<MessageRepository> messageRepository, javax.inject.Provider<ConnectionListener> chatRepository, javax.inject.Provider<SettingsManager> fileRepository, javax.inject.Provider<RosterDao> messageDao, javax.inject.Provider<SettingsRosterDao> contactDao) {
        this.application = application;
        this.analytics = analytics;
        this.imageLoader = imageLoader;
        this.repository = repository;
        this.contactRepository = contactRepository;
        this.messageRepository = messageRepository;
        this.chatRepository = chatRepository;
        this.fileRepository = fileRepository;
        this.messageDao = messageDao;
        this.contactDao = contactDao;
    }

    @Override
    public Object get() {
        // Every provider is asked again on each call, so whether instances are shared between view
        // models depends on those providers' scopes. The order passed is Application,
        // AppExecutors, PreferenceHelper, ChatRepository, ContactManager, MessageRepository,
        // ConnectionListener, SettingsManager, RosterDao, SettingsRosterDao.
        return new ProfileViewModel(this.application.get(), this.analytics.get(), this.imageLoader.get(), this.repository.get(), this.contactRepository.get(), this.messageRepository.get(), this.chatRepository.get(), this.fileRepository.get(), this.messageDao.get(), this.contactDao.get());
    }
}
