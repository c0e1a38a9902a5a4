/*
 * Supplies the RosterDao from the injected AppDatabase, through the same getter that
 * ProvideDaoSixFactory uses. Each get call fetches the database again.
 */
package app.di.provider;

import app.roster.dao.RosterDao;

import com.prirorio.messenger.core.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvideDaoThreeFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;
    public final AppModule module;

    public ProvideDaoThreeFactory(AppModule appModule, Provider<AppDatabase> appDatabaseProvider) {
        this.module = appModule;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        // The fetch comes first, so the database provider is invoked even when the module is null.
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        RosterDao rosterDao = appDatabase.getRosterDao();
        // A null DAO fails here with a NullPointerException carrying this message.
        Objects.requireNonNull(rosterDao, "Cannot return null from a non-@Nullable @Provides method");
        return rosterDao;
    }
}
