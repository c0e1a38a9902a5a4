package app.prefs;

import android.app.Application;

public final class PreferenceStoreFactory implements i1.a.a {
  public final i1.a.a<Application> applicationProvider;

  public PreferenceStoreFactory(i1.a.a<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Object get() {
    // Builds a new PreferenceStore on every get(). This factory does no caching.
    return new PreferenceStore(applicationProvider.get());
  }
}
