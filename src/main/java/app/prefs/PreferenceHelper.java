/*
 * Reads and writes single keys in the default preference file and wraps keys in live data that
 * follows their changes. All writes go through putValue, which picks the editor call from the
 * value's runtime type and ends with apply. Reads go through getAll, so a value comes back with
 * the type it was stored under. Every key operation works on store.defaultPrefs; application is
 * stored but not read in this class.
 */
package app.prefs;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import app.chat.system.AppExecutors;

import app.util.array.j;

public final class PreferenceHelper {
  public final Application application;
  public final AppExecutors appExecutors;
  public final PreferenceStore store;

  public final LiveData<String> getJidLiveData() {
    // Tracks JID_key and yields null while the key is absent.
    return new PreferenceLiveData<>(this.appExecutors, this.store.defaultPrefs, "JID_key", null);
  }

  /** A live data for the key in defaultPrefs, with defaultValue while the key is absent. */
  public final <T> LiveData<T> getLiveData(String key, T defaultValue) {
    return new PreferenceLiveData<>(this.appExecutors, this.store.defaultPrefs, key, defaultValue);
  }

  /** The stored value for the key (read through getAll, so it keeps its stored type), or defaultValue. */
  @SuppressWarnings("unchecked")
  public final <T> T get(String key, T defaultValue) {
    j.e(key, "key");
    // Fetches the whole map to read one key. Because of the unchecked cast, a stored type that
    // differs from T fails only later, where the caller uses the value.
    Object value = this.store.defaultPrefs.getAll().get(key);
    return value == null ? defaultValue : (T) value;
  }

  public final <T> T get(String key) {
    // The default is null, so a missing key returns null.
    return get(key, null);
  }

  public final void put(String key, Object value) {
    putValue(key, value);
  }

  public final void putBoolean(String key, boolean value) {
    putValue(key, value);
  }

  /** The preference files, under the names callers read them by. */
  public final PreferenceStore getPreferences() {
    return this.store;
  }

  public final PreferenceStore getPreferenceStore() {
    return this.store;
  }

  public final void remove(String key) {
    j.e(key, "key");
    SharedPreferences.Editor editMePreferences = this.store.defaultPrefs.edit();
    j.d(editMePreferences, "editMe");
    editMePreferences.remove(key);
    editMePreferences.apply();
  }

  public final void putValue(String key, Object value) {
    j.e(key, "key");
    SharedPreferences.Editor pref  ;
    // A null value takes the String branch, and putString with null removes the key. A Double, a
    // Set or any other unmatched type reaches the UnsupportedOperationException.
    if (value!=null ? value instanceof String : true) {
      pref = this.store.defaultPrefs.edit();
      j.d(pref, "editMe");
      pref.putString(key, (String) value);
    } else if (value instanceof Integer) {
      pref = this.store.defaultPrefs.edit();
      j.d(pref, "editMe");
      pref.putInt(key, ((Number)value).intValue());
    } else if (value instanceof Boolean) {
      pref = this.store.defaultPrefs.edit();
      j.d(pref, "editMe");
      pref.putBoolean(key, ((Boolean)value).booleanValue());
    } else if (value instanceof Float) {
      pref = this.store.defaultPrefs.edit();
      j.d(pref, "editMe");
      pref.putFloat(key, ((Number)value).floatValue());
    } else if (value instanceof Long) {
      pref = this.store.defaultPrefs.edit();
      j.d(pref, "editMe");
      pref.putLong(key, ((Number)value).longValue());
    } else {
      throw new UnsupportedOperationException("Not yet implemented");
    }
    SharedPreferences.Editor editMePrefs = pref;
    // apply updates the in-memory values at once and writes to disk in the background; listeners
    // registered by PreferenceLiveData are notified of the key.
    editMePrefs.apply();
  }

  public PreferenceHelper(PreferenceStore preferencesHelper, Application context,
      AppExecutors appExecutors) {
    j.e(preferencesHelper, "preferencesHelper");
    j.e(context, "context");
    j.e(appExecutors, "appExecutors");
    this.store = preferencesHelper;
    this.application = context;
    this.appExecutors = appExecutors;
  }
}
