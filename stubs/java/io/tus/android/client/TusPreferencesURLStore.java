package io.tus.android.client;

import android.content.SharedPreferences;

import java.net.MalformedURLException;
import java.net.URL;

import io.tus.java.client.TusURLStore;

/**
 * A small replacement for tus-android-client's URL store (not served on Maven Central): it keeps the upload
 * URL of each upload fingerprint in SharedPreferences, so that an interrupted upload can be resumed.
 */
public class TusPreferencesURLStore implements TusURLStore {

  private final SharedPreferences preferences;

  public TusPreferencesURLStore(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  public URL get(String fingerprint) {
    String url = preferences.getString(fingerprint, null);
    if (url == null) {
      return null;
    }
    try {
      return new URL(url);
    } catch (MalformedURLException e) {
      remove(fingerprint);
      return null;
    }
  }

  @Override
  public void set(String fingerprint, URL url) {
    preferences.edit().putString(fingerprint, url.toString()).apply();
  }

  @Override
  public void remove(String fingerprint) {
    preferences.edit().remove(fingerprint).apply();
  }
}
