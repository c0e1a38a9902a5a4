/*
 * Provider that builds a new SettingsManager on each get call from four injected providers. Each
 * provider is asked for its value at that moment, so nothing is cached here.
 */
package app.chat;

import javax.inject.Provider;

import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;

/**
 * Implemented as a raw Provider, so code that holds it through that interface sees get's result as
 * Object.
 */
public final class MessageListMapperFactory implements Provider  {
    public final Provider<AppExecutors> appExecutorsProvider;
    public final Provider<MultimediaDao> contactDaoProvider;
    public final Provider<RosterDao> rosterDaoProvider;
    public final Provider<PreferenceHelper> preferenceHelperProvider;

    public MessageListMapperFactory(Provider<AppExecutors> appExecutorsProvider,
                                    Provider<MultimediaDao> contactDaoProvider,
                                    Provider<RosterDao> rosterDaoProvider,
                                    Provider<PreferenceHelper> preferenceHelperProvider) {
        this.appExecutorsProvider = appExecutorsProvider;
        this.contactDaoProvider = contactDaoProvider;
        this.rosterDaoProvider = rosterDaoProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
    }

    @Override
    public SettingsManager get() {
        // The argument order must match the SettingsManager constructor: executors, the
        // MultimediaDao, the RosterDao, then preferences.
        return new SettingsManager(
                appExecutorsProvider.get(),
                contactDaoProvider.get(),
                rosterDaoProvider.get(),
                preferenceHelperProvider.get()
        );
    }
}
