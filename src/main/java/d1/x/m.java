/*
 * Base for generated single-statement queries: it compiles the SQL from b, lends the cached
 * statement to one caller at a time and compiles a separate statement for anyone who calls a while
 * it is lent out.
 */
package d1.x;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The R8 name of androidx.room.SharedSQLiteStatement: one compiled statement that is reused while
 * no other caller holds it. Field a is the lock, field c the cached statement; a caller that got the
 * cached one gives it back with c(statement) (or clears a itself, as the generated code does).
 */
public abstract class m {

  public final AtomicBoolean a = new AtomicBoolean(false);
  public final RoomDatabase b_db;
  public volatile d1.z.a.f.f c;

  public m(RoomDatabase database) {
    this.b_db = database;
  }

  /** createQuery */
  public abstract String b();

  /** acquire */
  public d1.z.a.f.f a() {
    // Throws on the main thread unless the database allows main-thread queries.
    b_db.assertNotMainThread();
    // Example: caller A takes the lock and gets c; caller B, arriving before A releases, gets a
    // new statement, and B's later c(statement) leaves the lock set because it is not the cached
    // one.
    if (a.compareAndSet(false, true)) {
      if (c == null) {
        c = new d1.z.a.f.f(b_db.compileStatement(b()));
      }
      return c;
    }
    return new d1.z.a.f.f(b_db.compileStatement(b()));
  }

  /** release */
  public void c(d1.z.a.f.f statement) {
    if (statement == c) {
      a.set(false);
    }
  }
}
