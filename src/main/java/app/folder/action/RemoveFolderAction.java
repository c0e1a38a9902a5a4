/*
 * Removes a folder item, choosing the removal path by its rosterType.
 */
package app.folder.action;

import app.roster.GroupInfo;
import app.roster.GroupType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RemoveFolderAction extends Lambda<Unit> implements Function0<Unit> {
    public final GroupInfo $folderItem;
    public final RosterViewModel this$0;

    public RemoveFolderAction(RosterViewModel viewModel, GroupInfo $folderItem) {
        super(0);
        this.this$0 = viewModel;
        this.$folderItem = $folderItem;
    }

    @Override
    public Unit invoke() {
        String jid = this.$folderItem.jid;
        // A DIRECT item is removed from contactManager by jid and then from inSubConnection with
        // the whole item. Any other type is removed as a channel by jid alone, and contactManager
        // is not touched.
        if (this.$folderItem.rosterType == GroupType.DIRECT) {
            this.this$0.contactManager.removeContact(jid);
            this.this$0.inSubConnection.removeContact(this.$folderItem);
        } else {
            this.this$0.inSubConnection.removeChannel(jid);
        }

        return Unit.INSTANCE;
    }
}
