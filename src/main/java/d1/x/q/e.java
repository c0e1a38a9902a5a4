/*
 * Wraps a Room ViewInfo so views can be read from a database and compared. Both a methods read a
 * view's definition by name and wrap the result. equals, hashCode and toString all go to the held
 * ViewInfo, so two wrappers match exactly when their views do.
 */
package d1.x.q;

import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The R8 name of androidx.room.util.ViewInfo; it holds the real ViewInfo and hands equals and
 * toString on to it.
 */
public final class e {

  public final ViewInfo info;

  private e(ViewInfo info) {
    this.info = info;
  }

  public e(String name, String sql) {
    this(new ViewInfo(name, sql));
  }

  /** read */
  public static e a(SupportSQLiteDatabase db, String viewName) {
    return new e(ViewInfo.read(db, viewName));
  }

  /** read, for the database as the open-helper delegate receives it */
  public static e a(d1.z.a.b db, String name) {
    // Unwraps the database from field f of d1.z.a.b before reading.
    return new e(ViewInfo.read(db.f, name));
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof e && info.equals(((e) o).info);
  }

  @Override
  public int hashCode() {
    return info.hashCode();
  }

  @Override
  public String toString() {
    return info.toString();
  }
}
