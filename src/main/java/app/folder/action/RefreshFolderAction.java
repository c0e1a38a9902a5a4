/*
 * Clears the unread state of one folder item, choosing between a local path and a server-side
 * path.
 */
package app.folder.action;

import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshFolderAction extends Lambda<Unit> implements Function0<Unit> {
    public final GroupInfo $folderItem;
    public final ChatMessage $fileItem;
    public final RosterViewModel this$0;

    public RefreshFolderAction(RosterViewModel viewModel, GroupInfo $folderItem, ChatMessage $fileItem) {
        super(0);
        this.this$0 = viewModel;
        this.$folderItem = $folderItem;
        this.$fileItem = $fileItem;
    }

    @Override
    public Unit invoke() {
        // A sortOrder of -1 takes the local path: the count stored for the item's jid is set to 0
        // and nothing is sent. Otherwise a READ action for the message's serverId goes out through
        // inSubConnection, but only for an incoming message; an outgoing one does nothing.
        if (this.$folderItem.sortOrder == -1) {
            this.this$0.rosterRepository.rosterDao.setUnreadCount(this.$folderItem.jid, 0);
        } else if (!this.$fileItem.isOutputMessage) {
            this.this$0.inSubConnection.sendManipulation(this.$fileItem.serverId, ConnectionListener.MessageAction.READ, null, null);
        }

        return Unit.INSTANCE;
    }
}
