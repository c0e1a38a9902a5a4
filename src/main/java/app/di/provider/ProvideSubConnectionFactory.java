/*
 * Wraps the injected ConnectionListener in a new SubConnectionGuard on each get call.
 */
package app.di.provider;

import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.SubConnectionGuard;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

public final class ProvideSubConnectionFactory implements Provider {
    public final Provider<ConnectionListener> subConnectionProvider;
    public final AppModule module;

    public ProvideSubConnectionFactory(AppModule appModule, Provider<ConnectionListener> subConnectionProvider) {
        this.module = appModule;
        this.subConnectionProvider = subConnectionProvider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // The listener is fetched before the module check. A null listener fails with the label
        // "inSubConnection", not the field name.
        ConnectionListener subConnection = this.subConnectionProvider.get();
        Objects.requireNonNull(appModule);
        Intrinsics.checkNotNullParameter(subConnection, "inSubConnection");
        // No caching happens here: each call builds a separate guard around whatever listener the
        // provider returns.
        return new SubConnectionGuard(subConnection);
    }
}
