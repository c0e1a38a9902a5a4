package app.chat.system;

import android.app.Application;

import app.chat.LocationRepository;

public final class MapViewModelFactory implements i1.a.a<AddressResolver> {

    public final i1.a.a<Application> applicationProvider;
    public final i1.a.a<AppExecutors> executorsProvider;
    public final i1.a.a<LocationRepository> repositoryProvider;

    public MapViewModelFactory(i1.a.a<Application> applicationProvider, i1.a.a<AppExecutors> executorsProvider, i1.a.a<LocationRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.executorsProvider = executorsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Takes a fresh value from each provider on every call, so each get() builds a new
     * AddressResolver. Whether its parts are shared depends on the providers.
     */
    @Override
    public AddressResolver get() {
        return new AddressResolver(applicationProvider.get(), executorsProvider.get(), repositoryProvider.get());
    }
}
