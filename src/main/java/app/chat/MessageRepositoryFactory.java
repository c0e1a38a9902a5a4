/*
 * Provider that builds a MessageRepository from twelve injected providers, resolving each one on
 * every get call. Each repository built this way starts with its own empty message and avatar
 * maps. The mapper and other users therefore share those maps only if they receive the same
 * instance.
 */
package app.chat;

import android.app.Application;

import javax.inject.Provider;

import com.prirorio.messenger.core.database.AppDatabase;

import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.roster.dao.CellContactDao;
import app.roster.dao.DraftDao;
import app.roster.dao.LocationDao;
import app.roster.dao.RosterDao;
import app.roster.dao.RosterMediaDao;
import app.roster.dao.SettingsRosterDao;

/**
 * Raw Provider, so code that holds it through that interface receives get's result typed as
 * Object.
 */
public final class MessageRepositoryFactory implements Provider  {
    public final Provider<Application> applicationProvider;
    public final Provider<AppExecutors> appExecutorsProvider;
    /**
     * Supplies the repository's messageDao. It has the same type as rosterDaoProvider, so swapping
     * the two arguments would still compile.
     */
    public final Provider<RosterDao> messageDaoProvider;
    public final Provider<SettingsRosterDao> rosterContactsDaoProvider;
    public final Provider<LocationDao> multimediaDaoProvider;
    public final Provider<CellContactDao> userDaoProvider;
    public final Provider<DraftDao> draftDaoProvider;
    public final Provider<RosterMediaDao> stickerDaoProvider;
    /**
     * Supplies the repository's rosterDao, which is kept in a separate field from messageDao even
     * when both resolve to one object.
     */
    public final Provider<RosterDao> rosterDaoProvider;
    public final Provider<PreferenceHelper> peferenceProvider;
    /**
     * Must yield a non-null AddressResolver, since the repository constructor rejects null.
     */
    public final Provider<AddressResolver> geocoderUtilProvider;
    public final Provider<AppDatabase> databaseProvider;

    public MessageRepositoryFactory(Provider<Application> applicationProvider,
                                    Provider<AppExecutors> appExecutorsProvider,
                                    Provider<RosterDao> messageDaoProvider,
                                    Provider<SettingsRosterDao> rosterContactsDaoProvider,
                                    Provider<LocationDao> multimediaDaoProvider,
                                    Provider<CellContactDao> userDaoProvider,
                                    Provider<DraftDao> draftDaoProvider,
                                    Provider<RosterMediaDao> stickerDaoProvider,
                                    Provider<RosterDao> rosterDaoProvider,
                                    Provider<PreferenceHelper> peferenceProvider,
                                    Provider<AddressResolver> geocoderUtilProvider,
                                    Provider<AppDatabase> databaseProvider) {
        this.applicationProvider = applicationProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.messageDaoProvider = messageDaoProvider;
        this.rosterContactsDaoProvider = rosterContactsDaoProvider;
        this.multimediaDaoProvider = multimediaDaoProvider;
        this.userDaoProvider = userDaoProvider;
        this.draftDaoProvider = draftDaoProvider;
        this.stickerDaoProvider = stickerDaoProvider;
        this.rosterDaoProvider = rosterDaoProvider;
        this.peferenceProvider = peferenceProvider;
        this.geocoderUtilProvider = geocoderUtilProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public MessageRepository get() {
        // The arguments follow the repository constructor's parameter order. Any provider that
        // returns null makes that constructor throw.
        return new MessageRepository(
                applicationProvider.get(),
                appExecutorsProvider.get(),
                messageDaoProvider.get(),
                rosterContactsDaoProvider.get(),
                multimediaDaoProvider.get(),
                userDaoProvider.get(),
                draftDaoProvider.get(),
                stickerDaoProvider.get(),
                rosterDaoProvider.get(),
                peferenceProvider.get(),
                geocoderUtilProvider.get(),
                databaseProvider.get()
        );
    }
}
