/*
 * Supplies the app's Room database by opening insub.db with the two AppModule migrations and a
 * destructive fallback. Each get call runs a fresh builder.
 */
package app.di.provider;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.prirorio.messenger.core.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvideAppDatabaseFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final AppModule module;

    public ProvideAppDatabaseFactory(AppModule appModule, Provider<Application> applicationProvider) {
        this.module = appModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "app");
        RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(application, AppDatabase.class, "insub.db");
        // When no registered path reaches the current version, Room drops and recreates the tables
        // instead of failing, so the older data is lost.
        databaseBuilder.fallbackToDestructiveMigration();
        // A database at version 64 runs both steps in order to reach 66, and one at 65 runs only
        // the second.
        databaseBuilder.addMigrations(AppModule.MIGRATION_64_65, AppModule.MIGRATION_65_66);
        RoomDatabase build = databaseBuilder.build();
        Intrinsics.checkNotNullExpressionValue(build, "Room.databaseBuilder(app\u20262_3)\n            .build()");
        return (AppDatabase) build;
    }
}
