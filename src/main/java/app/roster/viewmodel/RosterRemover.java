/*
 * Deletes a roster entry. Direct chats are removed from both the user repository and the
 * connection's contacts. An anonymous self contact also has its anonymous record deleted and a
 * blank stanza sent to its jid. Any other roster type is removed only through deleteRosterItem on
 * the connection.
 */
package app.roster.viewmodel;

import app.chat.util.ChatUtilsKt;
import app.roster.GroupInfo;
import app.roster.GroupType;

public final class RosterRemover extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements t0.x.b.a<kotlin.Unit> {

    public final RosterViewModel viewModel;

    public final GroupInfo roster;

    public RosterRemover(RosterViewModel rosterViewModel, GroupInfo groupInfo) {
        super(0);
        this.viewModel = rosterViewModel;
        this.roster = groupInfo;
    }

    @Override
    public kotlin.Unit b() {
        GroupInfo groupInfo = this.roster;
        String str = groupInfo.jid;
        if (groupInfo.rosterType == GroupType.DIRECT) {
            // The anonymous branch runs anonymous record, remote contact, blank stanza and then
            // local contact; the plain branch removes the local contact before the remote one.
            if (ChatUtilsKt.isAnonymousSelf(groupInfo)) {
                this.viewModel.userRepository.deleteAnonymous(str);
                this.viewModel.inSubConnection.removeContact(this.roster);
                this.viewModel.inSubConnection.sendBlankStanza(str);
                this.viewModel.userRepository.removeContact(str);
            } else {
                this.viewModel.userRepository.removeContact(str);
                this.viewModel.inSubConnection.removeContact(this.roster);
            }
        } else {
            this.viewModel.inSubConnection.deleteRosterItem(str);
        }
        return kotlin.Unit.INSTANCE;
    }
}
