/*
 * Base for the generated database class: it builds its invalidation tracker through e, keeps the
 * builder's callbacks in h_2 after init, and gives short names to transaction and statement calls.
 * Transactions go c, then m, then g in a finally block; a transaction ended without m is rolled
 * back.
 */
package d1.x;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.List;

/**
 * The R8 name of androidx.room.RoomDatabase as the generated code uses it: the transaction members
 * hand on to the real ones, e_3 is the invalidation tracker that e() builds.
 */
public abstract class h extends RoomDatabase {

  public final g e_3;

  /** mCallbacks, the callbacks the builder was given (set in init) */
  public List<RoomDatabase.Callback> h_2;

  public h() {
    super();
    // RoomDatabase's constructor has already called createInvalidationTracker, so this reads the
    // tracker that e built; the cast holds because e returns g.
    this.e_3 = (g) getInvalidationTracker();
  }

  @Override
  public void init(DatabaseConfiguration configuration) {
    super.init(configuration);
    // Copied after super.init, where the callbacks are stored; before init h_2 is null.
    this.h_2 = mCallbacks;
  }

  /** internalInitInvalidationTracker */
  public void i(d1.z.a.b db) {
    internalInitInvalidationTracker(db.f);
  }

  /** createInvalidationTracker */
  public abstract g e();

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return e();
  }

  /** assertNotSuspendingTransaction */
  public void b() {
    assertNotSuspendingTransaction();
  }

  /** beginTransaction */
  public void c() {
    beginTransaction();
  }

  /** setTransactionSuccessful */
  public void m() {
    setTransactionSuccessful();
  }

  /** endTransaction */
  public void g() {
    endTransaction();
  }

  /** compileStatement */
  public d1.z.a.f.f d(String sql) {
    return new d1.z.a.f.f(compileStatement(sql));
  }
}
