/*
 * Sends one of two requests over subConnection for the given jid, chosen by the position of
 * subscription in GroupType. The display name comes from the roster entry, with the contact's name
 * as fallback. Nothing is sent without a jid, a contact, a contact jid and a subscription.
 */
package app.profile.action;

import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.presence.ConnectionListener;
import chat.message.ext.MediaMessage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SubscribeAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final String jid;
    public final MediaMessage contact;
    public final GroupType subscription;

    public SubscribeAction(EditProfileNameViewModel owner, String jid, MediaMessage contact, GroupType subscription) {
        super(0);
        this.owner = owner;
        this.jid = jid;
        this.contact = contact;
        this.subscription = subscription;
    }

    @Override
    public Unit invoke() {
        String xmlns = jid;
        if (xmlns != null) {
            // The contact's name is used only when there is no roster entry or it has no name.
            GroupInfo roster = owner.rosterRepository.getRoster(xmlns);
            String name = roster != null ? roster.name : null;
            if (name == null) {
                name = contact != null ? contact.name : null;
            }
            // The local copy shadows the field; its jid becomes requestId, the second argument of
            // both requests.
            MediaMessage contact = this.contact;
            if (contact != null) {
                String requestId = contact.jid;
                if (requestId != null) {
                    GroupType subscription = this.subscription;
                    if (subscription != null) {
                        // Branches on ordinal, so reordering GroupType constants changes which
                        // request goes out; ordinal 0 or above 3 sends nothing.
                        int ordinal = subscription.ordinal();
                        if (ordinal == 1) {
                            owner.subConnection.sendSubscription(xmlns, requestId, name, ConnectionListener.SubscriptionState.SUBSCRIBE);
                        } else if (ordinal == 2 || ordinal == 3) {
                            // This path ignores the resolved name.
                            owner.subConnection.sendCustomMessage(xmlns, requestId);
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
