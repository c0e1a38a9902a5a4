/*
 * Creates a new LocationRepository on each get(). It asks the AppExecutors provider first and then
 * the StickerDao provider. Both are stored by the constructor and are called only inside get().
 */
package app.chat;

import javax.inject.Provider;

import app.chat.system.AppExecutors;
import app.roster.dao.StickerDao;

public final class LocationRepositoryFactory implements Provider {
    public final Provider<AppExecutors> appExecutorsProvider;
    public final Provider<StickerDao> locationDaoProvider;

    @Override
    public Object get() {
        LocationRepository locationRepository = new LocationRepository(this.appExecutorsProvider.get(), this.locationDaoProvider.get());
        return locationRepository;
    }

    public LocationRepositoryFactory(Provider<AppExecutors> appExecutorsProvider, Provider<StickerDao> locationDaoProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.locationDaoProvider = locationDaoProvider;
    }
}
