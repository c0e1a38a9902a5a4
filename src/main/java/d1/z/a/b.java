/*
 * Carries a SupportSQLiteDatabase in field f, set once at construction, so code given this type
 * reaches the database through f.
 */
package d1.z.a;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The R8 name of androidx.sqlite.db.SupportSQLiteDatabase as the generated open-helper delegate
 * receives it; field f is the real database.
 */
public class b {

  public final SupportSQLiteDatabase f;

  public b(SupportSQLiteDatabase database) {
    this.f = database;
  }
}
