/*
 * Sets personalNotifications in the owner's current settings and saves them. If a chat jid is
 * known, it also sends a personal blocking update carrying the new value.
 */
package app.profile.action;

import app.chat.entity.ContactUpdateEvent;
import app.xmpp.presence.ConnectionListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PersonalNotifAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final boolean enabled;

    public PersonalNotifAction(EditProfileNameViewModel owner, boolean enabled) {
        super(0);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final Unit invoke() {
        ContactUpdateEvent it = owner.settingsLive.getValue();
        // Skips all work when settings are not loaded yet or already hold this value.
        if (!(it == null || Intrinsics.areEqual(it.personalNotifications, enabled))) {
            it.personalNotifications = enabled;
            owner.settingsRepository.saveSettings(it);
            // Read after saving, so a missing jid leaves the local change stored but unsent.
            String chatJid = owner.jidLive.getValue();
            if (chatJid != null) {
                ConnectionListener connection = owner.subConnection;
                connection.sendBlockingUpdate("personal", chatJid, enabled);
            }
        }
        return Unit.INSTANCE;
    }
}
