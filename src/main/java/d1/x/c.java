/*
 * Base for generated insert adapters, built like b in this package: subclasses supply the INSERT
 * text and the binding, and Room compiles and reuses the statement. h returns the new row id; the
 * f and g variants return nothing.
 */
package d1.x;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The R8 name of androidx.room.EntityInsertionAdapter: b() gives the INSERT, d(statement, value)
 * binds one entity; the insert members hand on to the real adapter.
 */
public abstract class c<T> extends EntityInsertionAdapter<T> {

  public c(RoomDatabase database) {
    super(database);
  }

  /** createQuery */
  public abstract String b();

  /** bind */
  public abstract void d(d1.z.a.f.f statement, T value);

  @Override
  protected String createQuery() {
    return b();
  }

  @Override
  protected void bind(SupportSQLiteStatement statement, T value) {
    d(new d1.z.a.f.f(statement), value);
  }

  /** insertAndReturnId */
  public long h(T entity) {
    // The id comes from executeInsert, which returns -1 when no row was inserted.
    return insertAndReturnId(entity);
  }

  /** insert(Iterable) */
  public void g(Iterable<? extends T> entities) {
    insert(entities);
  }

  /** insert(array) */
  public void g(T[] entities) {
    insert(entities);
  }

  /** insert(entity) */
  public void f(T entity) {
    insert(entity);
  }
}
