/*
 * Provider that builds a new EditViewModel on each get call, taking the application and the app
 * executors from its two injected providers.
 */
package app.ui.prefs.edit;

import android.app.Application;

import app.chat.system.AppExecutors;

import javax.inject.Provider;

public final class CropAvatarTaskFactory implements Provider {
    public final Provider<Application> contextProvider;
    public final Provider<AppExecutors> cropEnvironment;

    @Override
    public Object get() {
        return new EditViewModel(contextProvider.get(), cropEnvironment.get());
    }

    public CropAvatarTaskFactory(Provider<Application> contextProvider, Provider<AppExecutors> cropEnvironment) {
        this.contextProvider = contextProvider;
        this.cropEnvironment = cropEnvironment;
    }
}
