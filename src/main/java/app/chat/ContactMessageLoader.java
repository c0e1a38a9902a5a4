/*
 * A disk-executor task that LiveChatObserver schedules for admin items. It calls
 * ChatRepository.fetchLocation with the observer's repository, the held item, and a
 * ContactMessageForwarder that returns the result to that observer.
 */
package app.chat;

import app.roster.ChatItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactMessageLoader extends Lambda<Unit> implements Function0<Unit> {
    public final LiveChatObserver owner;
    public final ChatItem message;

    @Override
    public Unit invoke() {
        ChatRepository.fetchLocation(this.owner.owner, this.message, new ContactMessageForwarder(this));
        return Unit.INSTANCE;
    }

    public ContactMessageLoader(LiveChatObserver liveChatObserver, ChatItem chatItem) {
        super(0);
        this.owner = liveChatObserver;
        this.message = chatItem;
    }
}
