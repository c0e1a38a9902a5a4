/*
 * Saves a renamed roster entry locally through ChatRepository, then sends the new name to the
 * server together with the entry's current subscription.
 */
package app.profile.action;

import app.chat.ChatRepository;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RosterUpdateLambda extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Its roster must be non-null, since every step dereferences it.
     */
    public final AvatarViewState $contact;
    public final EditProfileNameViewModel this$0;

    public RosterUpdateLambda(AvatarViewState avatarViewState, EditProfileNameViewModel editProfileNameViewModel, String str) {
        super(0);
        this.$contact = avatarViewState;
        this.this$0 = editProfileNameViewModel;
    }

    @Override
    public final Unit invoke() {
        ChatRepository chatRepository = this.this$0.rosterRepository;
        GroupInfo groupInfo = this.$contact.roster;
        // The local save comes before the server call, so the local copy changes even if the call
        // fails.
        chatRepository.saveRosterDefault(groupInfo);
        ConnectionListener connectionListener = this.this$0.subConnection;
        String str = this.$contact.roster.jid;
        String str2 = this.$contact.roster.name;
        // A null name is sent as an empty string.
        if (str2 == null) {
            str2 = "";
        }
        connectionListener.changeContactName(str, str2, this.$contact.roster.subscription);
        return Unit.INSTANCE;
    }
}
