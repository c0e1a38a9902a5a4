/*
 * Task that acts on the read state of one message in a roster. A roster whose sortOrder is -1 has
 * its stored unread count set to 0 through the roster DAO. For any other sortOrder, a READ action
 * is sent over the connection for the message's id, but only when the message is incoming.
 */
package app.roster.viewmodel;

import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;

public final class MessageReadMarker extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {

    public final RosterViewModel viewModel;

    public final GroupInfo roster;

    public final ChatMessage message;

    public MessageReadMarker(RosterViewModel rosterViewModel, GroupInfo groupInfo, ChatMessage chatMessage) {
        super(0);
        this.viewModel = rosterViewModel;
        this.roster = groupInfo;
        this.message = chatMessage;
    }

    @Override
    public kotlin.Unit b() {
        GroupInfo groupInfo = this.roster;
        if (groupInfo.sortOrder == -1) {
            this.viewModel.rosterRepository.rosterDao.setUnreadCount(groupInfo.jid, 0);
        } else {
            ChatMessage chatMessage = this.message;
            // Outgoing messages get no READ action, and nothing is written locally in this branch.
            if (!chatMessage.isOutputMessage) {
                this.viewModel.inSubConnection.sendManipulation(chatMessage.id, ConnectionListener.MessageAction.READ, null, null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
