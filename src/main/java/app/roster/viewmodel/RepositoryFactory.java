/*
 * Builds a RosterViewModel for dependency injection. It holds one Provider for each of the
 * thirteen constructor dependencies and resolves them all on each get(), passing them to the
 * constructor in declaration order.
 */
package app.roster.viewmodel;

import android.app.Application;

import app.insub.service.tasks.LocationHelper;
import app.xmpp.presence.ConnectionListener;
import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.SettingsManager;
import app.roster.dao.CellContactDao;
import app.roster.dao.RosterDao;
import app.roster.dao.SettingsRosterDao;
import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;

import com.prirorio.messenger.core.database.AppDatabase;

import javax.inject.Provider;

public final class RepositoryFactory implements Provider {
  /**
   * The field types, not the names, say what each provider supplies: localSource yields a
   * ChatRepository and mediaCache a LocationHelper, for example.
   */
  public final Provider<Application> application;
  public final Provider<AppExecutors> appExecutors;
  public final Provider<PreferenceHelper> preferences;
  public final Provider<ChatRepository> localSource;
  public final Provider<MessageRepository> remoteSource;
  public final Provider<ContactManager> messageStore;
  public final Provider<ConnectionListener> networkClient;
  public final Provider<SettingsManager> chatStore;
  public final Provider<RosterDao> contactDao;
  public final Provider<CellContactDao> messageDao;
  public final Provider<SettingsRosterDao> chatDao;
  public final Provider<LocationHelper> mediaCache;
  public final Provider<AppDatabase> database;

  /**
   * Only the providers are stored; none of them is called here, so nothing is resolved until
   * get().
   */
  public RepositoryFactory(Provider<Application> application,
      Provider<AppExecutors> appExecutors,
      Provider<PreferenceHelper> preferences,
      Provider<ChatRepository> localSource,
      Provider<MessageRepository> remoteSource,
      Provider<ContactManager> messageStore,
      Provider<ConnectionListener> networkClient,
      Provider<SettingsManager> chatStore,
      Provider<RosterDao> contactDao,
      Provider<CellContactDao> messageDao,
      Provider<SettingsRosterDao> chatDao,
      Provider<LocationHelper> mediaCache,
      Provider<AppDatabase> database) {
    this.application = application;
    this.appExecutors = appExecutors;
    this.preferences = preferences;
    this.localSource = localSource;
    this.remoteSource = remoteSource;
    this.messageStore = messageStore;
    this.networkClient = networkClient;
    this.chatStore = chatStore;
    this.contactDao = contactDao;
    this.messageDao = messageDao;
    this.chatDao = chatDao;
    this.mediaCache = mediaCache;
    this.database = database;
  }

  /**
   * Implements the raw Provider, so the result is typed Object. Each call builds a new
   * RosterViewModel and calls get() on every provider. Whether those providers hand back shared
   * instances depends on how they are scoped.
   */
  @Override
  public Object get() {
    // The arguments follow the field declaration order, which has to match the RosterViewModel
    // constructor's parameter order.
    return new RosterViewModel(
        application.get(),
        appExecutors.get(),
        preferences.get(),
        localSource.get(),
        remoteSource.get(),
        messageStore.get(),
        networkClient.get(),
        chatStore.get(),
        contactDao.get(),
        messageDao.get(),
        chatDao.get(),
        mediaCache.get(),
        database.get());
  }
}
