/*
 * Zero-argument task that reads one key from a PreferenceLiveData's preferences and passes the
 * result to the live data's j. PreferenceLiveData schedules it on appExecutors when it becomes
 * active and after each change to its key.
 */
package app.prefs;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class PreferenceValueLambda extends Lambda<Unit> implements t0.x.b.a<Unit> {

  public final PreferenceLiveData liveData;
  public final Object defaultValue;
  public final String key;

  public PreferenceValueLambda(PreferenceLiveData liveData, String key, Object defaultValue) {
    super(0);
    this.liveData = liveData;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  // Publishes the stored value for the key, or the default when none is stored.
  @Override
  public Unit b() {
    PreferenceLiveData data = this.liveData;
    // A stored value wins even when its type differs from the default; only an absent key falls
    // back to the default.
    Object value = data.preferences.getAll().get(this.key);
    data.j(value == null ? this.defaultValue : value);
    return kotlin.Unit.INSTANCE;
  }
}
