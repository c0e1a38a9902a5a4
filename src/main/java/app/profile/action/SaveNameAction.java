package app.profile.action;

import app.roster.GroupInfo;
import app.roster.GroupType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Removes the contact or channel for jid, using the view model's jid when none was given. If both
 * are null, nothing happens.
 */
public final class SaveNameAction extends Lambda<Unit> implements Function0<Unit> {
    public final String jid;
    public final EditProfileNameViewModel viewModel;

    public SaveNameAction(EditProfileNameViewModel viewModel, String str) {
        super(0);
        this.viewModel = viewModel;
        this.jid = str;
    }

    @Override
    public Unit invoke() {
        String jid2 = this.jid;
        if (jid2 == null) {
            jid2 = this.viewModel.jidLive.e();
        }
        if (jid2 != null) {
            EditProfileNameViewModel viewModel2 = this.viewModel;
            // For direct chats, the roster entry is removed from the connection only when one is
            // stored. The user record is removed either way.
            if (viewModel2.settings == GroupType.DIRECT) {
                GroupInfo roster = viewModel2.rosterRepository.getRoster(jid2);
                if (roster != null) {
                    this.viewModel.subConnection.removeContact(roster);
                }
                this.viewModel.userRepository.removeContact(jid2);
            } else {
                viewModel2.subConnection.removeChannel(jid2);
            }
        }
        return Unit.INSTANCE;
    }
}
