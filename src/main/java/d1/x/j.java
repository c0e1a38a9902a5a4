/*
 * Wraps a RoomSQLiteQuery taken from Room's shared pool and exposes it as a SupportSQLiteQuery, so
 * a generated DAO acquires it with m, binds arguments, runs it and gives it back with I.
 */
package d1.x;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The R8 name of androidx.room.RoomSQLiteQuery that the generated DAOs call. It holds one pooled
 * RoomSQLiteQuery and hands each member on to it.
 */
public final class j implements SupportSQLiteQuery {

  public final RoomSQLiteQuery query;

  private j(RoomSQLiteQuery query) {
    this.query = query;
  }

  /** acquire */
  public static j m(String sql, int argumentCount) {
    // argumentCount is the number of ? placeholders; bind indexes start at 1, so valid indexes run
    // from 1 to argumentCount.
    return new j(RoomSQLiteQuery.acquire(sql, argumentCount));
  }

  /** bindNull */
  public void w(int index) {
    query.bindNull(index);
  }

  /** bindLong */
  public void r(int index, long value) {
    query.bindLong(index, value);
  }

  /** bindDouble */
  public void q(int index, double value) {
    query.bindDouble(index, value);
  }

  /** bindString */
  public void z(int index, String value) {
    query.bindString(index, value);
  }

  /** release */
  public void I() {
    // Returns the query to the pool; this j must not be used afterwards, because the pooled object
    // can go to another caller.
    query.release();
  }

  @Override
  public String getSql() {
    return query.getSql();
  }

  @Override
  public void bindTo(SupportSQLiteProgram statement) {
    query.bindTo(statement);
  }

  @Override
  public int getArgCount() {
    return query.getArgCount();
  }
}
