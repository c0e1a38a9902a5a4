/*
 * Supplies a new SettingsViewModel on every get(), reading each of its three providers at that
 * moment; nothing is cached between calls.
 */
package app.login.otp;

import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.xmpp.presence.ConnectionListener;

import javax.inject.Provider;

public final class OtpActionsFactory implements Provider<SettingsViewModel> {
  public final Provider<AppExecutors> contextProvider;

  public final Provider<ConnectionListener> inSubConnectionProvider;

  public final Provider<PreferenceHelper> preferenceHelperProvider;

  public OtpActionsFactory(Provider<AppExecutors> contextProvider,
      Provider<ConnectionListener> inSubConnectionProvider,
      Provider<PreferenceHelper> preferenceHelperProvider) {
    this.contextProvider = contextProvider;
    this.inSubConnectionProvider = inSubConnectionProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Constructor order binds the values: contextProvider supplies the AppExecutors argument
    // first, followed by the connection and then the preference helper.
    return new SettingsViewModel(contextProvider.get(), inSubConnectionProvider.get(), preferenceHelperProvider.get());
  }
}
