/*
 * Provider of AddressResolver built from three other providers; get() asks each of them for an
 * instance at call time and passes all three to the constructor.
 */
package app.chat.system;

import android.app.Application;

import app.chat.LocationRepository;

public final class MapViewModelFactory implements javax.inject.Provider<AddressResolver> {

    public final javax.inject.Provider<Application> applicationProvider;
    public final javax.inject.Provider<AppExecutors> executorsProvider;
    public final javax.inject.Provider<LocationRepository> repositoryProvider;

    public MapViewModelFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<AppExecutors> executorsProvider, javax.inject.Provider<LocationRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.executorsProvider = executorsProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public AddressResolver get() {
        // Arguments go in the constructor's order: application, executors, then location
        // repository.
        return new AddressResolver(applicationProvider.get(), executorsProvider.get(), repositoryProvider.get());
    }
}
