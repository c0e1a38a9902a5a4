/*
 * When invoked, opens a profile screen for a folder item. It wraps a minimal GroupInfo, holding
 * only the item's jid and the given mode, in an AvatarViewState and hands that to ChatNavigator
 * with the FolderActivity as host.
 */
package app.folder.action;

import app.chat.system.ChatNavigator;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;

import com.prirorio.messenger.ui.folder.FolderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFolderAction extends Lambda<Unit> implements Function0<Unit> {
    public final GroupType $mode;
    public final GroupInfo $folderItem;
    public final FolderActivity this$0;

    public OpenFolderAction(GroupType $mode, FolderActivity $folderListener, GroupInfo $folderItem) {
        super(0);
        this.$mode = $mode;
        this.this$0 = $folderListener;
        this.$folderItem = $folderItem;
    }

    @Override
    public Unit invoke() {
        AvatarViewState state = new AvatarViewState();
        // Only jid and $mode are carried over; every other GroupInfo field is null, zero or false,
        // so the profile screen receives nothing else from $folderItem.
        state.roster = new GroupInfo(this.$folderItem.jid, null, this.$mode, null, null, null, null, 0, false, null, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null, null, null, null, null, -6, 15);
        ChatNavigator.openProfileWithDefaults(ChatNavigator.INSTANCE, this.this$0, false, state, false, null, 24);
        return Unit.INSTANCE;
    }
}
