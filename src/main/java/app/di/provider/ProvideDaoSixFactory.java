/*
 * Supplies the RosterDao from the injected AppDatabase, through the same getter that
 * ProvideDaoThreeFactory uses. Each get call repeats the fetch and the lookup.
 */
package app.di.provider;

import app.roster.dao.RosterDao;

import com.prirorio.messenger.core.database.AppDatabase;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvideDaoSixFactory implements Provider {
    public final Provider<AppDatabase> appDatabaseProvider;
    public final AppModule module;

    public ProvideDaoSixFactory(AppModule appModule, Provider<AppDatabase> appDatabaseProvider) {
        this.module = appModule;
        this.appDatabaseProvider = appDatabaseProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        AppDatabase appDatabase = this.appDatabaseProvider.get();
        // The database is already fetched when this check runs, so its provider is called even for
        // a null module.
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        RosterDao rosterDao2 = appDatabase.getRosterDao();
        // A null DAO stops here with this NullPointerException message.
        Objects.requireNonNull(rosterDao2, "Cannot return null from a non-@Nullable @Provides method");
        return rosterDao2;
    }
}
