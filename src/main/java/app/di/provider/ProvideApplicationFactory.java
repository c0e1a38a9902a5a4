/*
 * Hands out the Application from its own provider unchanged, adding only null checks.
 */
package app.di.provider;

import android.app.Application;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvideApplicationFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final AppModule module;

    public ProvideApplicationFactory(AppModule appModule, Provider<Application> applicationProvider) {
        this.module = appModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // The provider is read before the module check, so it is still invoked when the module is
        // null. A null application fails with the label "application".
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(application, "application");
        return application;
    }
}
