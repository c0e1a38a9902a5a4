package app.country;

import android.app.Application;

import app.chat.system.AppExecutors;

public final class CountryListLoaderFactory implements i1.a.a {
    public final i1.a.a<Application> appProvider;
    public final i1.a.a<AppExecutors> preferencesProvider;

    public CountryListLoaderFactory(i1.a.a<Application> appProvider, i1.a.a<AppExecutors> preferencesProvider) {
        this.appProvider = appProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        // Each get() builds a new RegionViewModel. The provider named preferencesProvider supplies
        // the AppExecutors.
        Application application = this.appProvider.get();
        AppExecutors appExecutors = this.preferencesProvider.get();
        return new RegionViewModel(application, appExecutors);
    }

}
