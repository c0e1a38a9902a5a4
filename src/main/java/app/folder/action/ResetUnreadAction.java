/*
 * Writes -1 as the unread count of the folder named by $folderId, through the view model's roster
 * DAO.
 */
package app.folder.action;

import app.chat.ChatRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetUnreadAction extends Lambda<Unit> implements Function0<Unit> {
    public final String $folderId;
    public final RosterViewModel this$0;

    public ResetUnreadAction(RosterViewModel viewModel, String $folderId) {
        super(0);
        this.this$0 = viewModel;
        this.$folderId = $folderId;
    }

    @Override
    public Unit invoke() {
        ChatRepository repository = this.this$0.rosterRepository;
        String folderId = this.$folderId;
        // A null id makes the action a no-op. RefreshFolderAction writes 0 to the same count, but
        // this action writes -1.
        if (folderId != null) {
            repository.rosterDao.setUnreadCount(folderId, -1);
        }
        return Unit.INSTANCE;
    }
}
