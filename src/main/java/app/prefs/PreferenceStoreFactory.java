/*
 * Provider that builds a new PreferenceStore on every get, from the Application that
 * applicationProvider returns; no instance is cached here.
 */
package app.prefs;

import android.app.Application;

public final class PreferenceStoreFactory implements javax.inject.Provider {
  public final javax.inject.Provider<Application> applicationProvider;

  public PreferenceStoreFactory(javax.inject.Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    return new PreferenceStore(applicationProvider.get());
  }
}
