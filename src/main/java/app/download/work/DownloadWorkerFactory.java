/*
 * Supplies DownloadWorker.WorkerFactory instances for injection. Each get() builds a new factory
 * from the two held providers, passing the providers themselves rather than resolved values, so
 * the factory can obtain LocationDao and ChatRepository later.
 */
package app.download.work;

import com.prirorio.messenger.ui.chat.download.DownloadWorker;

import javax.inject.Provider;

import app.chat.ChatRepository;
import app.roster.dao.LocationDao;

public final class DownloadWorkerFactory implements Provider {
    public final Provider<LocationDao> loaderProvider;
    public final Provider<ChatRepository> settingsProvider;

    @Override
    public Object get() {
        return new DownloadWorker.WorkerFactory(this.loaderProvider, this.settingsProvider);
    }

    public DownloadWorkerFactory(Provider<LocationDao> loaderProvider, Provider<ChatRepository> settingsProvider) {
        this.loaderProvider = loaderProvider;
        this.settingsProvider = settingsProvider;
    }
}
