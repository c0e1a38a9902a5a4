/*
 * Provider that builds a new LocationHelper on each get(), pulling the Application and
 * AppExecutors from their own providers at that moment, so every call yields a separate instance.
 */
package app.insub.service.tasks;

import android.app.Application;

import javax.inject.Provider;

import app.chat.system.AppExecutors;

public final class TaskFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<AppExecutors> executorsProvider;

    public TaskFactory(Provider<Application> applicationProvider, Provider<AppExecutors> executorsProvider) {
        this.applicationProvider = applicationProvider;
        this.executorsProvider = executorsProvider;
    }

    @Override
    public Object get() {
        return new LocationHelper(this.applicationProvider.get(), this.executorsProvider.get());
    }
}
