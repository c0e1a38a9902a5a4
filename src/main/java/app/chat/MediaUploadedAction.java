/*
 * Records a finished upload for the attachment of one message. It sets the remote URL, 100
 * progress and the UPLOADED state in the cached message copy and in the database.
 */
package app.chat;

import app.chat.entity.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaUploadedAction extends Lambda<Unit> implements Function0<Unit> {
    public final long messageId;
    public final String remoteUrl;
    public final ChatRepository owner;

    @Override
    public Unit invoke() {
        MediaItem attachment = this.owner.multimediaDao.getAttachment(messageId);

        if (attachment != null) {
            // On the first run, the old url is kept as localPath, both in memory and through
            // updateRosterJid, before url becomes the remote one. On later runs the existing
            // localPath is left alone.
            if (attachment.localPath == null) {
                attachment.localPath = attachment.url;
                owner.multimediaDao.updateRosterJid(messageId, attachment.url);
            }
            attachment.url = remoteUrl;
            attachment.setProgress(100);
            attachment.state = MediaItem.DownloadState.UPLOADED;
            owner.messageRepository.updateMediaInCachedMessages(attachment);
        }

        // This database update runs even when getAttachment found no attachment, so it keys only
        // on messageId.
        owner.multimediaDao.updateAttachmentStatus(messageId, remoteUrl, 100, MediaItem.DownloadState.UPLOADED);

        return Unit.INSTANCE;
    }

    public MediaUploadedAction(ChatRepository chatRepository, long messageId, String remoteUrl) {
        super(0);
        this.owner = chatRepository;

        this.messageId = messageId;
        this.remoteUrl = remoteUrl;
    }
}
