package app.message.share;

import android.app.Application;

import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.ChatRepository;
import app.chat.SettingsManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.RosterDao2;
import app.roster.dao.SettingsRosterDao;
import app.xmpp.presence.ConnectionListener;

/**
 * Every get() builds a new ProfileViewModel, reading each dependency from its field at that
 * moment.
 */
public final class ShareViewModelFactory implements i1.a.a {
    public final i1.a.a<Application> application;
    /**
     * Field names do not follow their types (analytics holds AppExecutors, chatRepository a
     * ConnectionListener); only constructor order decides which ProfileViewModel parameter each
     * one feeds.
     */
    public final i1.a.a<AppExecutors> analytics;
    public final i1.a.a<PreferenceHelper> imageLoader;
    public final i1.a.a<ChatRepository> repository;
    public final i1.a.a<ContactManager> contactRepository;
    public final i1.a.a<MessageRepository> messageRepository;
    public final i1.a.a<ConnectionListener> chatRepository;
    public final i1.a.a<SettingsManager> fileRepository;
    public final i1.a.a<RosterDao2> messageDao;
    public final i1.a.a<SettingsRosterDao> contactDao;

    public ShareViewModelFactory(i1.a.a<Application> application, i1.a.a<AppExecutors> analytics, i1.a.a<PreferenceHelper> imageLoader, i1.a.a<ChatRepository> repository, i1.a.a<ContactManager> contactRepository, i1.a.a<MessageRepository> messageRepository, i1.a.a<ConnectionListener> chatRepository, i1.a.a<SettingsManager> fileRepository, i1.a.a<RosterDao2> messageDao, i1.a.a<SettingsRosterDao> contactDao) {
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
        // This argument order must match ProfileViewModel's constructor, since several types could
        // not be swapped by mistake unnoticed.
        return new ProfileViewModel(this.application.get(), this.analytics.get(), this.imageLoader.get(), this.repository.get(), this.contactRepository.get(), this.messageRepository.get(), this.chatRepository.get(), this.fileRepository.get(), this.messageDao.get(), this.contactDao.get());
    }
}
