/*
 * Holds the Room schema migrations that take the database from version 64 to 66, kept as static
 * constants for the database builder.
 */
package app.di.provider;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
    public static final Migration MIGRATION_64_65;
    public static final Migration MIGRATION_65_66;

    static {
        // Only the null check runs here, so this step changes no tables and just moves the version
        // forward.
        MIGRATION_64_65 = new Migration(64, 65) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
            }
        };
        MIGRATION_65_66 = new Migration(65, 66) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // SQLite needs a default when it adds a NOT NULL column, so existing rows get 0.
                database.execSQL("ALTER TABLE multimedia  ADD COLUMN includeDescription INTEGER NOT NULL DEFAULT 0");
            }
        };
    }
}
