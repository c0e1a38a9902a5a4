/*
 * Attaches a DistanceInfo to a held ChatItem, then passes that same item on to the next Function1
 * and returns Unit.
 */
package app.chat;

import app.roster.ChatItem;
import app.roster.DistanceInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatForwarder extends Lambda<Unit> implements Function1<DistanceInfo, Unit> {
    public final ChatItem message;
    public final Function1 next;

    @Override
    public Unit invoke(DistanceInfo distanceInfo) {
        // This is assigned even when distanceInfo is null, so a null replaces any earlier info
        // before next sees the item.
        this.message.info = distanceInfo;
        this.next.invoke(this.message);
        return Unit.INSTANCE;
    }

    public ChatForwarder(ChatItem chatItem, Function1 lVar) {
        super(1);
        this.message = chatItem;
        this.next = lVar;
    }
}
