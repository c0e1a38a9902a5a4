/*
 * Creates a new VCardImporter on each get() from six stored providers. The constructor only keeps
 * them, so nothing is resolved until get() runs. Each provider is called once per get(), in
 * constructor-parameter order. A provider that throws makes get() fail with no importer built.
 */
package app.chat;

import android.app.Application;

import javax.inject.Provider;

import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;
import app.roster.dao.CellContactDao;
import app.roster.dao.MessageEntitySaver;
import app.roster.dao.RosterDao;

public final class VCardImporterFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AppExecutors> appExecutorsProvider;
    public final Provider<CellContactDao> userDaoProvider;
    public final Provider<MessageEntitySaver> userExtDaoProvider;
    public final Provider<RosterDao> rosterDaoProvider;
    public final Provider<PreferenceHelper> customPreferenceHelperProvider;

    @Override
    public Object get() {
        // The argument order must match the VCardImporter constructor: application, executors,
        // CellContactDao, MessageEntitySaver, RosterDao, PreferenceHelper. The three DAO providers
        // have different types, so a swap would not compile.
        VCardImporter vCardImporter = new VCardImporter(this.applicationProvider.get(), this.appExecutorsProvider.get(), this.userDaoProvider.get(), this.userExtDaoProvider.get(), this.rosterDaoProvider.get(), this.customPreferenceHelperProvider.get());
        return vCardImporter;
    }

    public VCardImporterFactory(Provider<Application> applicationProvider, Provider<AppExecutors> appExecutorsProvider, Provider<CellContactDao> userDaoProvider, Provider<MessageEntitySaver> userExtDaoProvider, Provider<RosterDao> rosterDaoProvider, Provider<PreferenceHelper> customPreferenceHelperProvider) {
        this.applicationProvider = applicationProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.userDaoProvider = userDaoProvider;
        this.userExtDaoProvider = userExtDaoProvider;
        this.rosterDaoProvider = rosterDaoProvider;
        this.customPreferenceHelperProvider = customPreferenceHelperProvider;
    }
}
