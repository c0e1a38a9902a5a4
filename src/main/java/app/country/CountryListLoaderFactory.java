/*
 * Supplies a new RegionViewModel on every get(), built from the Application and the AppExecutors
 * that its two providers return at that moment. The AppExecutors come from the field named
 * preferencesProvider.
 */
package app.country;

import android.app.Application;

import app.chat.system.AppExecutors;

public final class CountryListLoaderFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> appProvider;
    public final javax.inject.Provider<AppExecutors> preferencesProvider;

    public CountryListLoaderFactory(javax.inject.Provider<Application> appProvider, javax.inject.Provider<AppExecutors> preferencesProvider) {
        this.appProvider = appProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        Application application = this.appProvider.get();
        AppExecutors appExecutors = this.preferencesProvider.get();
        return new RegionViewModel(application, appExecutors);
    }

}
