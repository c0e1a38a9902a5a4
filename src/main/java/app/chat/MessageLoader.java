/*
 * A disk-executor task that ChatObserver schedules for admin items. It calls
 * ChatRepository.fetchLocation with the observer's repository, the held item, and a
 * MessageForwardHandler that returns the result to that observer.
 */
package app.chat;

import app.roster.ChatItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageLoader extends Lambda<Unit> implements Function0<Unit> {
    public final ChatObserver owner;
    public final ChatItem message;

    @Override
    public Unit invoke() {
        ChatRepository.fetchLocation(this.owner.owner, this.message, new MessageForwardHandler(this));
        return Unit.INSTANCE;
    }

    public MessageLoader(ChatObserver chatObserver, ChatItem chatItem) {
        super(0);
        this.owner = chatObserver;
        this.message = chatItem;
    }
}
