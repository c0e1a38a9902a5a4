/*
 * Static shortcuts to DBUtil for running a query and for dropping full-text-search sync triggers.
 */
package d1.x.q;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The R8 name of androidx.room.util.DBUtil; each member hands on to it.
 */
public final class b {

  private b() {
  }

  /** query */
  public static Cursor b(RoomDatabase db, SupportSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
    // With maybeCopy true the cursor may be copied into memory before it is returned; signal may
    // be null when no cancellation is needed.
    return DBUtil.query(db, query, maybeCopy, signal);
  }

  /** dropFtsSyncTriggers */
  public static void a(SupportSQLiteDatabase db) {
    DBUtil.dropFtsSyncTriggers(db);
  }

  /** dropFtsSyncTriggers, for the database as the open-helper delegate receives it */
  public static void a(d1.z.a.b db) {
    DBUtil.dropFtsSyncTriggers(db.f);
  }
}
