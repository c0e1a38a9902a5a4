/*
 * Opens and migrates the database through RoomOpenHelper, with the generated delegate written
 * against the one-letter methods of a. Each callback wraps the SupportSQLiteDatabase in a new
 * d1.z.a.f.a and calls the matching abstract method, and g's result goes back to RoomOpenHelper,
 * which refuses a schema whose check fails. identityHash is compared with the hash stored in the
 * database when it is opened.
 */
package d1.x;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The R8 name of androidx.room.RoomOpenHelper. Its Delegate (a) hands each callback on as the
 * obfuscated member the generated code overrides, with the database wrapped as d1.z.a.f.a.
 */
public class i extends RoomOpenHelper {

  public i(DatabaseConfiguration configuration, a delegate, String identityHash, String legacyHash) {
    super(configuration, delegate, identityHash, legacyHash);
  }

  /** RoomOpenHelper.Delegate */
  public abstract static class a extends RoomOpenHelper.Delegate {

    public a(int version) {
      super(version);
    }

    /** createAllTables */
    public abstract void a(d1.z.a.b db);

    /** dropAllTables */
    public abstract void b(d1.z.a.b db);

    /** onCreate */
    public abstract void c(d1.z.a.b db);

    /** onOpen */
    public abstract void d(d1.z.a.b db);

    /** onPostMigrate */
    public abstract void e(d1.z.a.b db);

    /** onPreMigrate */
    public abstract void f(d1.z.a.b db);

    /** onValidateSchema */
    public abstract b g(d1.z.a.b db);

    @Override
    protected void createAllTables(SupportSQLiteDatabase db) {
      // For a new database RoomOpenHelper calls createAllTables first and onCreate after it, so a
      // runs before c.
      a(new d1.z.a.f.a(db));
    }

    @Override
    protected void dropAllTables(SupportSQLiteDatabase db) {
      b(new d1.z.a.f.a(db));
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase db) {
      c(new d1.z.a.f.a(db));
    }

    @Override
    protected void onOpen(SupportSQLiteDatabase db) {
      d(new d1.z.a.f.a(db));
    }

    @Override
    protected void onPostMigrate(SupportSQLiteDatabase db) {
      e(new d1.z.a.f.a(db));
    }

    @Override
    protected void onPreMigrate(SupportSQLiteDatabase db) {
      // On a migration f runs before the migration steps and e after the schema check that follows
      // them.
      f(new d1.z.a.f.a(db));
    }

    @Override
    protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      return g(new d1.z.a.f.a(db));
    }
  }

  /** RoomOpenHelper.ValidationResult */
  public static class b extends RoomOpenHelper.ValidationResult {

    /**
     * isValid false makes RoomOpenHelper throw an IllegalStateException that includes
     * expectedFoundMsg.
     */
    public b(boolean isValid, String expectedFoundMsg) {
      super(isValid, expectedFoundMsg);
    }
  }
}
