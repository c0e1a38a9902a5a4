/*
 * Resets the roster entry's name to the contact's vCard nickname and pushes the change to local
 * storage and to the server. It acts on rosterLive's current AvatarViewState only when that state
 * has neither a first roster nor a first extra item, and only when the nickname differs from
 * roster.name.
 */
package app.profile.action;

import app.chat.ChatRepository;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;
import user.model.BaseInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClearNameAction extends Lambda<Unit> implements Function0<Unit> {
    public final EditProfileNameViewModel viewModel;

    public ClearNameAction(EditProfileNameViewModel viewModel2) {
        super(0);
        this.viewModel = viewModel2;
    }

    @Override
    public Unit invoke() {
        AvatarViewState e = this.viewModel.rosterLive.getValue();
        if (e != null) {
            Intrinsics.checkNotNullExpressionValue(e, "it");
            // Both getters must return null for the reset to run.
            if (e.getFirstRoster() == null && e.getFirstExtraItem() == null) {
                BaseInfo firstContact = e.getFirstContact();
                String noName = null;
                String contactName = firstContact != null ? firstContact.nickName : null;
                GroupInfo currentRoster = e.roster;
                // Example: nickname "Ann" against roster name "Annie" differs, so the name becomes
                // "Ann". A null nickname against "Annie" sets the name to null.
                if (!Intrinsics.areEqual(contactName, currentRoster != null ? currentRoster.name : null)) {
                    GroupInfo roster = e.roster;
                    if (roster != null) {
                        BaseInfo contact = e.getFirstContact();
                        roster.name = contact != null ? contact.nickName : noName;
                    }
                    ChatRepository chatRepository = this.viewModel.rosterRepository;
                    GroupInfo roster1 = e.roster;
                    Intrinsics.checkNotNullExpressionValue(roster1, "it.roster");
                    chatRepository.saveRosterDefault(roster1);
                    ConnectionListener connectionListener = this.viewModel.subConnection;
                    GroupInfo roster2 = e.roster;
                    String jid = roster2.jid;
                    String name = roster2.name;
                    // A null name is sent to the server as an empty string, while the saved local
                    // copy keeps null.
                    connectionListener.changeContactName(jid, name == null ? "" : name, roster2.subscription);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
