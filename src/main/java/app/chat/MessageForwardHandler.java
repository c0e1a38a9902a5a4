/*
 * This is the callback that MessageLoader passes to ChatRepository.fetchLocation. It hands the
 * received ChatItem to j on the t_2 of the ChatObserver that scheduled the loader.
 */
package app.chat;

import app.roster.ChatItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MessageForwardHandler extends Lambda<Unit> implements Function1<ChatItem, Unit> {
    public final MessageLoader owner;

    @Override
    public Unit invoke(ChatItem chatItem) {
        this.owner.owner.liveData.j(chatItem);
        return Unit.INSTANCE;
    }

    public MessageForwardHandler(MessageLoader messageLoader) {
        super(1);
        this.owner = messageLoader;
    }
}
