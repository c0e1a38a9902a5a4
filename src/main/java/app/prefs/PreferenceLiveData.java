/*
 * Live data that mirrors one preference key. While it is active, it listens to the file and
 * re-reads the key on appExecutors. onActive registers the listener and schedules an immediate
 * read. SharedListener schedules a further read for each change to the same key. Every read is
 * carried out by a PreferenceValueLambda.
 */
package app.prefs;

import android.content.SharedPreferences;

import d1.r.v;

import app.chat.system.AppExecutors;

import app.util.array.j;

public final class PreferenceLiveData<T> extends v<T> {
  public final AppExecutors appExecutors;
  public final T defaultValue;
  public final String key;
  public final SharedPreferences.OnSharedPreferenceChangeListener listener;
  public final SharedPreferences preferences;

  @Override
  protected void onActive() {
    preferences.registerOnSharedPreferenceChangeListener(listener);
    appExecutors.execute(new PreferenceValueLambda(this, this.key, this.defaultValue));
  }

  @Override
  protected void onInactive() {
    // Changes made while unregistered are missed. The read scheduled in onActive picks them up.
    preferences.unregisterOnSharedPreferenceChangeListener(listener);
  }

  public PreferenceLiveData(AppExecutors appExecutors, SharedPreferences preferences, String key,
      T defaultValue) {
    j.e(appExecutors, "appExecutor");
    j.e(preferences, "preferences");
    j.e(key, "key");
    this.appExecutors = appExecutors;
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
    // The listener is kept in a field so that unregister receives the very object that was
    // registered; a new instance would not be removed.
    this.listener = new SharedListener(this);
  }


  final class SharedListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    final PreferenceLiveData<T> owner;

    SharedListener(PreferenceLiveData<T> owner) {
      this.owner = owner;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // Changes to other keys in the same file are ignored.
      if (j.a(owner.key, key)) {
        T defaultValue = owner.defaultValue;
        owner.appExecutors.execute(new PreferenceValueLambda(owner, key, defaultValue));
      }
    }
  }
}
