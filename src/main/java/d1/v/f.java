/*
 * Static shortcuts to CursorUtil: q returns -1 for a missing column, r throws
 * IllegalArgumentException instead.
 */
package d1.v;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The R8 name of androidx.room.util.CursorUtil that the generated DAOs call; each member hands on to it.
 */
public final class f {

  /**
   * Private constructor: the class only holds static methods.
   */
  private f() {
  }

  /** getColumnIndex */
  public static int q(Cursor c, String name) {
    return CursorUtil.getColumnIndex(c, name);
  }

  /** getColumnIndexOrThrow */
  public static int r(Cursor c, String name) {
    return CursorUtil.getColumnIndexOrThrow(c, name);
  }
}
