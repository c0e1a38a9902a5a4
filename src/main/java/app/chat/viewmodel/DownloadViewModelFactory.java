/*
 * Injection provider that builds a DownloadSession from an Application and a ChatRepository.
 */
package app.chat.viewmodel;

import android.app.Application;

import app.chat.ChatRepository;

import javax.inject.Provider;

public final class DownloadViewModelFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<ChatRepository> repositoryProvider;

    public DownloadViewModelFactory(Provider<Application> applicationProvider, Provider<ChatRepository> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override // javax.inject.Provider
    public Object get() {
        return new DownloadSession(this.applicationProvider.get(), this.repositoryProvider.get());
    }
}
