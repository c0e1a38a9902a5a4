/*
 * Builds a new PreferenceHelper on every get call from a PreferenceStore, the Application as
 * context and the AppExecutors, each drawn from its own provider.
 */
package app.di.provider;

import android.app.Application;

import app.chat.system.AppExecutors;
import app.prefs.PreferenceHelper;
import app.prefs.PreferenceStore;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvidePreferencesManagerFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AppExecutors> appExecutorsProvider;
    public final AppModule module;
    public final Provider<PreferenceStore> preferencesHelperProvider;

    public ProvidePreferencesManagerFactory(AppModule appModule, Provider<PreferenceStore> preferencesHelperProvider, Provider<Application> applicationProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.module = appModule;
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.applicationProvider = applicationProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // All three providers are read before any check, so each one is invoked even when a later
        // value turns out to be null.
        PreferenceStore preferencesHelper = this.preferencesHelperProvider.get();
        Application context = this.applicationProvider.get();
        AppExecutors appExecutors = this.appExecutorsProvider.get();
        // Checks run in the order module, store, context, executors. The first null one throws and
        // names its parameter.
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appExecutors, "appExecutors");
        // Nothing is cached here, so repeated calls give distinct helpers that may share the same
        // underlying dependencies.
        return new PreferenceHelper(preferencesHelper, context, appExecutors);
    }
}
