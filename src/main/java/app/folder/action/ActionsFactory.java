/*
 * Supplies RosterViewModel instances for injection: each get() call pulls one value from every
 * held provider and passes them all to a new RosterViewModel. Nothing is cached, so two calls give
 * two separate view models, each built from whatever its providers return at that moment.
 */
package app.folder.action;

import android.app.Application;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.SettingsManager;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

import javax.inject.Provider;

public final class ActionsFactory implements Provider<RosterViewModel> {
  /**
   * The seven providers are held for the factory's whole life and are read only in get().
   */
  public final Provider<Application> contextProvider;

  public final Provider<AppExecutors> analyticsProvider;

  public final Provider<PreferenceHelper> preferenceHelperProvider;

  public final Provider<ChatRepository> rosterRepositoryProvider;

  public final Provider<ContactManager> inSubConnectionProvider;

  public final Provider<ConnectionListener> connectionObserverProvider;

  public final Provider<SettingsManager> userRepositoryProvider;

  public ActionsFactory(Provider<Application> contextProvider,
      Provider<AppExecutors> analyticsProvider, Provider<PreferenceHelper> preferenceHelperProvider,
      Provider<ChatRepository> rosterRepositoryProvider,
      Provider<ContactManager> inSubConnectionProvider,
      Provider<ConnectionListener> connectionObserverProvider,
      Provider<SettingsManager> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.rosterRepositoryProvider = rosterRepositoryProvider;
    this.inSubConnectionProvider = inSubConnectionProvider;
    this.connectionObserverProvider = connectionObserverProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public RosterViewModel get() {
    // Argument position, not field name, decides which constructor parameter each value fills:
    // analyticsProvider supplies the second, an AppExecutors, and inSubConnectionProvider the
    // fifth, a ContactManager. Reordering this call rewires the view model without any error.
    return new RosterViewModel(contextProvider.get(), analyticsProvider.get(), preferenceHelperProvider.get(), rosterRepositoryProvider.get(), inSubConnectionProvider.get(), connectionObserverProvider.get(), userRepositoryProvider.get());
  }
}
