/*
 * This is the callback that ContactMessageLoader gives to ChatRepository.fetchLocation. It hands
 * the received ChatItem to j on the t_2 of the LiveChatObserver reached through that loader.
 */
package app.chat;

import app.roster.ChatItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactMessageForwarder extends Lambda<Unit> implements Function1<ChatItem, Unit> {
    public final ContactMessageLoader owner;

    @Override
    public Unit invoke(ChatItem chatItem) {
        this.owner.owner.observer.j(chatItem);
        return Unit.INSTANCE;
    }

    public ContactMessageForwarder(ContactMessageLoader contactMessageLoader) {
        super(1);
        this.owner = contactMessageLoader;
    }
}
