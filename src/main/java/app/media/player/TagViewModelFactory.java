/*
 * Provider that builds a new MediaViewModel on each get call, reading its three providers in the
 * order repository, executors, connection listener. The field names differ from what they supply:
 * preferenceHelperProvider gives AppExecutors and databaseProvider gives ConnectionListener.
 */
package app.media.player;

import javax.inject.Provider;

import app.chat.system.AppExecutors;
import app.chat.ChatRepository;
import app.xmpp.presence.ConnectionListener;

public final class TagViewModelFactory implements Provider {
  public final Provider<ChatRepository> repositoryProvider;
  public final Provider<AppExecutors> preferenceHelperProvider;
  public final Provider<ConnectionListener> databaseProvider;

  public TagViewModelFactory(Provider<ChatRepository> repositoryProvider, Provider<AppExecutors> preferenceHelperProvider, Provider<ConnectionListener> databaseProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public Object get() {
    return new MediaViewModel(repositoryProvider.get(), preferenceHelperProvider.get(), databaseProvider.get());
  }
}
