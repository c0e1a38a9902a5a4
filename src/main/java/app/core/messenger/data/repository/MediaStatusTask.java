/*
 * Writes one media's current status to the stored row keyed by its url.
 */
package app.core.messenger.data.repository;

import app.chat.ChatRepository;
import app.chat.entity.MediaItem;

/**
 * Stores a media's download status (WorkInfoObserver runs it on the repository executor when a
 * download fails with NOT_FOUND).
 */
public final class MediaStatusTask implements Runnable {
    public final ChatRepository repository;
    public final MediaItem media;

    public MediaStatusTask(ChatRepository repository, MediaItem media) {
        this.repository = repository;
        this.media = media;
    }

    @Override
    public void run() {
        // Both values are read from media when run executes, not when the task is made, so later
        // changes to media are what gets stored.
        this.repository.mediaDao.updateStatus(this.media.url, this.media.status);
    }
}
