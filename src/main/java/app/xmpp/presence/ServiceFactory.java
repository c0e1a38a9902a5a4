package app.xmpp.presence;

import android.app.Application;

import app.chat.ChatRepository;
import app.chat.ContactManager;
import app.chat.MessageRepository;
import app.chat.SettingsManager;
import app.chat.VCardImporter;
import app.chat.system.AddressResolver;
import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;

/**
 * Factory that builds a ConnectionListener from nine providers.
 */
public final class ServiceFactory implements i1.a.a {
    public final i1.a.a<Application> applicationProvider;

    public final i1.a.a<ContactManager> contactManagerProvider;

    public final i1.a.a<VCardImporter> vCardImporterProvider;

    public final i1.a.a<ChatRepository> chatRepositoryProvider;

    public final i1.a.a<MessageRepository> messageRepositoryProvider;

    public final i1.a.a<SettingsManager> settingsManagerProvider;

    public final i1.a.a<PreferenceHelper> preferenceHelperProvider;

    public final i1.a.a<AppExecutors> appExecutorsProvider;

    public final i1.a.a<AddressResolver> addressResolverProvider;

    public ServiceFactory(i1.a.a<Application> applicationProvider, i1.a.a<ContactManager> contactManagerProvider,
                   i1.a.a<VCardImporter> vCardImporterProvider, i1.a.a<ChatRepository> chatRepositoryProvider,
                   i1.a.a<MessageRepository> messageRepositoryProvider,
                   i1.a.a<SettingsManager> settingsManagerProvider, i1.a.a<PreferenceHelper> preferenceHelperProvider,
                   i1.a.a<AppExecutors> appExecutorsProvider, i1.a.a<AddressResolver> addressResolverProvider) {
        this.applicationProvider = applicationProvider;
        this.contactManagerProvider = contactManagerProvider;
        this.vCardImporterProvider = vCardImporterProvider;
        this.chatRepositoryProvider = chatRepositoryProvider;
        this.messageRepositoryProvider = messageRepositoryProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.preferenceHelperProvider = preferenceHelperProvider;
        this.appExecutorsProvider = appExecutorsProvider;
        this.addressResolverProvider = addressResolverProvider;
    }

    /**
     * Creates a new ConnectionListener on every call, and nothing is cached. Each dependency is
     * fetched from its provider at call time, in the order of the constructor's parameters, so
     * this argument list must stay aligned with the ConnectionListener constructor.
     */
    @Override
    public Object get() {
        return new ConnectionListener(this.applicationProvider.get(), this.contactManagerProvider.get(),
                this.vCardImporterProvider.get(), this.chatRepositoryProvider.get(), this.messageRepositoryProvider.get(),
                this.settingsManagerProvider.get(), this.preferenceHelperProvider.get(), this.appExecutorsProvider.get(),
                this.addressResolverProvider.get()
        );
    }
}
