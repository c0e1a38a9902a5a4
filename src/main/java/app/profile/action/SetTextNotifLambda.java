/*
 * Stores the "no_text_notif" switch value and pushes it over the connection. Unlike
 * NotifPrefLambda, it writes and pushes every time, even when the value is unchanged.
 */
package app.profile.action;

import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetTextNotifLambda extends Lambda<Unit> implements Function0<Unit> {
    public final boolean $enabled;
    public final EditProfileNameViewModel this$0;

    public SetTextNotifLambda(EditProfileNameViewModel editProfileNameViewModel, boolean z) {
        super(0);
        this.this$0 = editProfileNameViewModel;
        this.$enabled = z;
    }

    @Override
    public final Unit invoke() {
        this.this$0.preferenceHelper.putValue("no_text_notif", this.$enabled);
        // The flag goes in the fifth argument slot.
        ConnectionListener.pushSettings(this.this$0.subConnection, ConnectionListener.ChangeType.INSERT, null, null, this.$enabled, 6);
        return Unit.INSTANCE;
    }
}
