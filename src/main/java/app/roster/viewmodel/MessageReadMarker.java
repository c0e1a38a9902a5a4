package app.roster.viewmodel;

import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;

public final class MessageReadMarker extends t0.x.c.k implements t0.x.b.a<kotlin.Unit> {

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
    public Object b() {
        GroupInfo groupInfo = this.roster;
        // A sortOrder of -1 only clears the local unread count and sends nothing. Otherwise a READ
        // state is sent for the message unless it is marked isOutputMessage.
        if (groupInfo.sortOrder == -1) {
            this.viewModel.rosterRepository.clearUnread(groupInfo.jid);
        } else {
            ChatMessage chatMessage = this.message;
            if (!chatMessage.isOutputMessage) {
                ConnectionListener.sendMessageState(this.viewModel.connection, chatMessage.messageId, ConnectionListener.MessageAction.READ, null, null, 12);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
