/*
 * Given a DistanceInfo, stores it on the held ChatItem and in the repository's streamCache keyed
 * by the item's roster jid, then hands the item to j on the held v.
 */
package app.chat;

import app.roster.ChatItem;
import app.roster.DistanceInfo;
import d1.r.v;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChatUpdateHandler extends Lambda<Unit> implements Function1<DistanceInfo, Unit> {
    public final ChatRepository owner;
    public final ChatItem message;
    public final v observer;

    @Override
    public Unit invoke(DistanceInfo distanceInfo) {
        // Cache the received info under the chat's jid before publishing the item
        if (distanceInfo != null) {
            ChatItem chatItem = this.message;
            chatItem.info = distanceInfo;
            this.owner.streamCache.put(chatItem.roster.jid, distanceInfo);
        }
        // This also runs for null info, so the item still goes out with its previous info and the
        // cache is left untouched.
        this.observer.j(this.message);
        return Unit.INSTANCE;
    }

    public ChatUpdateHandler(ChatRepository chatRepository, ChatItem chatItem, v vVar) {
        super(1);
        this.owner = chatRepository;
        this.message = chatItem;
        this.observer = vVar;
    }
}
