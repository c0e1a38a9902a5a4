/*
 * messageId and url are fixed at construction, so one instance updates one message. run reads that
 * message's media row through getMultimedia, sets url and the UPLOADED status on it, and writes it
 * back as a one-item list through the multimedia DAO. Every other value of the row stays as it was
 * read.
 */
package app.messenger.client.chat.repository;

import java.util.Collections;

import app.chat.ChatRepository;
import app.chat.entity.MediaItem;

/**
 * Runs on the repository's executor once an upload has given its URL: the media row of the message
 * takes the URL and is marked uploaded. A message without a media row is left as it is.
 */
public final class MessageUrlUpdater implements Runnable {
    public final ChatRepository repository;
    public final long messageId;
    public final String url;

    public MessageUrlUpdater(ChatRepository repository, long messageId, String url) {
        this.repository = repository;
        this.messageId = messageId;
        this.url = url;
    }

    @Override
    public void run() {
        MediaItem item = this.repository.getMultimedia(this.messageId);
        if (item != null) {
            item.url = this.url;
            item.status = MediaItem.DownloadState.UPLOADED;
            this.repository.multimediaDao.updateAttachments(Collections.singletonList(item));
        }
    }
}
