/*
 * Subclass of d1.z.a.b that adds nothing: its constructor passes the database up, where it is kept
 * in field f.
 */
package d1.z.a.f;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The R8 name of androidx.sqlite.db.framework.FrameworkSQLiteDatabase; field f (from d1.z.a.b) is
 * the database the statements run on.
 */
public class a extends d1.z.a.b {

  public a(SupportSQLiteDatabase database) {
    super(database);
  }
}
