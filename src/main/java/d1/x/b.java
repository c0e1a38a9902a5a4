/*
 * Base for generated delete and update adapters: subclasses return the SQL from b and bind one
 * entity in d, and Room reaches them through createQuery and bind. e and g run the statement for
 * one entity or many and return the total number of rows affected.
 */
package d1.x;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The R8 name of androidx.room.EntityDeletionOrUpdateAdapter: b() gives the DELETE or UPDATE,
 * d(statement, value) binds one entity; e and g hand on to handle and handleMultiple.
 */
public abstract class b<T> extends EntityDeletionOrUpdateAdapter<T> {

  public b(RoomDatabase database) {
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
    // Each bind wraps the statement in a new d1.z.a.f.f, so d works only with that wrapper type.
    d(new d1.z.a.f.f(statement), value);
  }

  /** handle */
  public int e(T entity) {
    return handle(entity);
  }

  /** handleMultiple(array) */
  public int g(T[] entities) {
    return handleMultiple(entities);
  }

  /** handleMultiple */
  public int g(Iterable<? extends T> entities) {
    return handleMultiple(entities);
  }
}
