/*
 * Sets hideText in the owner's current settings to the given value and saves it. When a chat jid
 * is known, it also sends a hide_text blocking update with the same value.
 */
package app.profile.action;

import app.chat.entity.ContactUpdateEvent;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HideTextAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final boolean enabled;

    public HideTextAction(EditProfileNameViewModel owner, boolean enabled) {
        super(0);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public Unit invoke() {
        ContactUpdateEvent it = owner.settingsLive.getValue();
        // Does nothing when no settings are loaded or the stored flag already equals enabled, so
        // repeated calls neither save nor send.
        if (!(it == null || Intrinsics.areEqual(it.hideText, enabled))) {
            it.hideText = enabled;
            owner.settingsRepository.saveSettings(it);
            // The save above happens even when the jid is missing; only the network update is
            // skipped.
            String chatJid = owner.jidLive.getValue();
            if (chatJid != null) {
                ConnectionListener connection = owner.subConnection;
                connection.sendBlockingUpdate("hide_text", chatJid, enabled);
            }
        }
        return Unit.INSTANCE;
    }
}
