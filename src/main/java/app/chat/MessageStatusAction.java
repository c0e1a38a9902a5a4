/*
 * Writes the state of one media item to the database, matching the row by the item's url. The item
 * must be non-null by the time invoke() runs, or a NullPointerException is thrown.
 */
package app.chat;

import app.chat.entity.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageStatusAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChatRepository owner;
    public final MediaItem message;

    @Override
    public Unit invoke() {
        owner.multimediaDao.updateStatus(this.message.url, this.message.state);
        return Unit.INSTANCE;
    }

    public MessageStatusAction(ChatRepository chatRepository, MediaItem outgoingMessageItem) {
        super(0);
        this.owner = chatRepository;

        this.message = outgoingMessageItem;
    }
}
