/*
 * Sends an UNSUBSCRIBED subscription for a room jid, taken from the captured jid or, when that is
 * null, from the owner's jidLive.
 */
package app.profile.action;

import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnsubscribeAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final String jid;

    public UnsubscribeAction(EditProfileNameViewModel owner, String jid) {
        super(0);
        this.owner = owner;
        this.jid = jid;
    }

    @Override
    public Unit invoke() {
        String roomJid = jid;
        // The fallback is read when invoke runs, so it reflects jidLive at that moment.
        if (roomJid == null) {
            roomJid = owner.jidLive.getValue();
        }
        // When both sources are null nothing is sent.
        if (roomJid != null) {
            // No sender and no nickname: the unsubscribed presence goes to the room jid alone.
            owner.subConnection.sendSubscription(roomJid, null, null, ConnectionListener.SubscriptionState.UNSUBSCRIBED);
        }
        return Unit.INSTANCE;
    }
}
