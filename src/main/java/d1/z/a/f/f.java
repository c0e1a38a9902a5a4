/*
 * Wraps a SupportSQLiteStatement in field f. Callers bind arguments on f directly, then run it
 * with f() for the count of rows updated or deleted, or with e() for the inserted row id.
 */
package d1.z.a.f;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The R8 name of androidx.sqlite.db.framework.FrameworkSQLiteStatement as the generated DAOs use it:
 * field f is the statement the binds go to, f() runs it.
 */
public final class f {

  public final SupportSQLiteStatement f;

  public f(SupportSQLiteStatement statement) {
    this.f = statement;
  }

  /** executeUpdateDelete */
  public int f() {
    return f.executeUpdateDelete();
  }

  /** executeInsert */
  public long e() {
    return f.executeInsert();
  }
}
