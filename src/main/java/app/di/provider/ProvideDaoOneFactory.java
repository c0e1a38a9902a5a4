/*
 * Supplies the DraftDao from the injected AppDatabase. On each get call the database is fetched
 * afresh from its provider and queried.
 */
package app.di.provider;

import app.roster.dao.DraftDao;

import com.prirorio.messenger.core.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvideDaoOneFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;
    public final AppModule module;

    public ProvideDaoOneFactory(AppModule appModule, Provider<AppDatabase> appDatabaseProvider) {
        this.module = appModule;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        // Runs after the database fetch, so a null module is reported only once the provider has
        // already been called.
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        DraftDao draftDao = appDatabase.getDraftDao();
        // A missing DAO fails here with this NullPointerException message.
        Objects.requireNonNull(draftDao, "Cannot return null from a non-@Nullable @Provides method");
        return draftDao;
    }
}
