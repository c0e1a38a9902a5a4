/*
 * Opens two preference files per PreferenceStore. The first is the package-named default file,
 * exposed under three field names that all hold the same instance; the second is the file named
 * tus.
 */
package app.prefs;

import android.app.Application;
import android.content.SharedPreferences;

import app.util.array.j;

public final class PreferenceStore {
  public final SharedPreferences defaultPrefs;
  public final SharedPreferences tusPrefs;
  /** The default preferences again, under the names most callers read them by. */
  public final SharedPreferences sharedPreferences;
  public final SharedPreferences preferences;

  public PreferenceStore(Application context) {
    j.e(context, "context");
    // packageName plus "_preferences" is the file name Android uses for the default shared
    // preferences, so this matches what the default preference screens write.
    SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
    j.d(sharedPreferences, "PreferenceManager.getDef\u2026haredPreferences(context)");
    this.defaultPrefs = sharedPreferences;
    this.sharedPreferences = sharedPreferences;
    this.preferences = sharedPreferences;
    SharedPreferences tusPreferences = context.getSharedPreferences("tus", 0);
    j.d(tusPreferences, "context.getSharedPreferences(\"tus\", 0)");
    this.tusPrefs = tusPreferences;
  }
}
