/*
 * Deletes the attachment file and the attachment row of one message. This happens only when
 * countUnreadSince for that message id returns zero; otherwise the action changes nothing.
 */
package app.chat;

import app.media.files.FileUtils;
import app.chat.entity.MediaItem;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveMediaAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChatRepository owner;
    public final long messageId;
    public final long timestamp;

    @Override
    public Unit invoke() {
        ChatRepository chatRepository = this.owner;
        long messageId = this.messageId;
        long timestamp = this.timestamp;
        if (chatRepository.chatDao.countUnreadSince(Long.valueOf(messageId)) == 0) {
            String str;
            MediaItem attachment = chatRepository.multimediaDao.getAttachmentByMessage(messageId, timestamp);
            chatRepository.multimediaDao.getAttachments("1089@chat.service.example");
            ConnectionListener.LOGGER.j(new StringBuilder("REMOVE MEDIA: ").append(timestamp).append(' ').append(messageId).append(' ').append(attachment).toString());
            // Nothing is deleted when no attachment matches the message id and timestamp, or when
            // it has no uri. The row is removed only after deleteFile returns.
            if (attachment != null && (str = attachment.uri) != null) {
                FileUtils.INSTANCE.deleteFile(str);
                chatRepository.multimediaDao.deleteAttachmentMessage(messageId);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * timestamp is used only together with messageId, to select the attachment.
     */
    public RemoveMediaAction(ChatRepository chatRepository, long messageId, long timestamp) {
        super(0);
        this.owner = chatRepository;
        this.messageId = messageId;
        this.timestamp = timestamp;
    }
}
