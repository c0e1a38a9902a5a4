package app.group.profile;

import app.roster.ChatItem;
import app.roster.DistanceInfo;
import app.roster.GroupInfo;

/**
 * Callback to store a [DistanceInfo] result and refresh the edit state.
 *
 * @property state Target ViewModel to use for refresh.
 * @property chatItem [DistanceInfo] wrapper to update.
 */
public final class GroupLocationCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.l<DistanceInfo, kotlin.Unit> {
    public final GroupProfileViewModel state;
    public final ChatItem chatItem;

    @Override
    public kotlin.Unit g(DistanceInfo obj) {
        DistanceInfo distanceInfo = (DistanceInfo) obj;
        // The result is stored even when it is null or the roster has no jid.
        chatItem.info = distanceInfo;
        GroupInfo groupInfo = chatItem.roster;
        // A refresh is only useful once the roster item has a jid.
        if (groupInfo != null && groupInfo.jid != null) {
            state.reloadEditState(false);
        }
        return kotlin.Unit.INSTANCE;
    }

    public GroupLocationCallback(GroupProfileViewModel state, ChatItem chatItem) {
        super(1);
        this.state = state;
        this.chatItem = chatItem;
    }
}
