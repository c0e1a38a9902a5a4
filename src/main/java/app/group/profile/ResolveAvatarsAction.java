/*
 * Works on a fixed snapshot of member rows, run from the disk executor. Each member that qualifies
 * gets an avatar fetch through the connection. Every result found is posted to the view model's
 * avatar LiveData, which delivers it to observers on the main thread.
 */
package app.group.profile;

import java.util.List;

import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;
import app.xmpp.presence.ConnectionListener;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResolveAvatarsAction extends Lambda<Unit> implements Function0<Unit> {
    public final GroupProfileViewModel viewModel;
    public final List items;

    public ResolveAvatarsAction(GroupProfileViewModel groupProfileViewModel, List list) {
        super(0);
        this.viewModel = groupProfileViewModel;
        this.items = list;
    }

    // Requests the avatar of every member that has neither an avatar URL nor avatar data yet.
    @Override
    public Unit invoke() {
        int index = 0;
        for (Object item : this.items) {
            int nextIndex = index + 1;
            MemberInfo memberInfo = null;
            // The index only goes negative after int overflow, that is, after more than
            // Integer.MAX_VALUE items; then throwIndexOverflow ends the loop.
            if (index >= 0) {
                TypedItem typedItem = (TypedItem) item;
                if (typedItem != null) {
                    memberInfo = typedItem.payload;
                }
                // For example, a row with jid m1 and no URL or data qualifies. A row with data but
                // no URL is skipped, and so is a null row or one with a null payload or jid.
                if ((memberInfo != null ? memberInfo.avatarUrl : null) == null && (memberInfo != null ? memberInfo.avatarData : null) == null && (memberInfo != null ? memberInfo.jid : null) != null) {
                    ConnectionListener connectionListener = this.viewModel.connection;
                    String jid = memberInfo.jid;
                    Pair<String, byte[]> avatar = connectionListener.fetchAvatar(jid, null);
                    // A null result means nothing is posted for that member, and the loop moves
                    // on.
                    if (avatar != null) {
                        this.viewModel.getAvatarLive().postValue(new Pair<>(avatar.getFirst(), avatar.getSecond()));
                    }
                }
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
        return Unit.INSTANCE;
    }
}
