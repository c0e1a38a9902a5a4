/*
 * Provider that builds a new ConnectionListener on each call to get, from nine injected providers
 * covering the application and the app's chat, contact, message, settings, preference, executor
 * and address services. The providers are stored at construction and resolved only inside get.
 * That means the dependencies are fetched each time a listener is requested, not when the factory
 * is created.
 */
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
 * Because the raw Provider type is implemented, get returns Object and callers must cast the
 * result to ConnectionListener.
 */
public final class ServiceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> applicationProvider;

    public final javax.inject.Provider<ContactManager> contactManagerProvider;

    public final javax.inject.Provider<VCardImporter> vCardImporterProvider;

    public final javax.inject.Provider<ChatRepository> chatRepositoryProvider;

    public final javax.inject.Provider<MessageRepository> messageRepositoryProvider;

    public final javax.inject.Provider<SettingsManager> settingsManagerProvider;

    public final javax.inject.Provider<PreferenceHelper> preferenceHelperProvider;

    public final javax.inject.Provider<AppExecutors> appExecutorsProvider;

    public final javax.inject.Provider<AddressResolver> addressResolverProvider;

    public ServiceFactory(javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<ContactManager> contactManagerProvider,
                   javax.inject.Provider<VCardImporter> vCardImporterProvider, javax.inject.Provider<ChatRepository> chatRepositoryProvider,
                   javax.inject.Provider<MessageRepository> messageRepositoryProvider,
                   javax.inject.Provider<SettingsManager> settingsManagerProvider, javax.inject.Provider<PreferenceHelper> preferenceHelperProvider,
                   javax.inject.Provider<AppExecutors> appExecutorsProvider, javax.inject.Provider<AddressResolver> addressResolverProvider) {
        // Nothing is resolved here; each provider is only kept for later calls to get.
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

    @Override
    public Object get() {
        // Each call yields a distinct ConnectionListener, and every provider is asked for its
        // value on every call, in constructor order. Whether the dependencies themselves are
        // shared between listeners depends on the providers that were passed in.
        return new ConnectionListener(this.applicationProvider.get(), this.contactManagerProvider.get(),
                this.vCardImporterProvider.get(), this.chatRepositoryProvider.get(), this.messageRepositoryProvider.get(),
                this.settingsManagerProvider.get(), this.preferenceHelperProvider.get(), this.appExecutorsProvider.get(),
                this.addressResolverProvider.get()
        );
    }
}
