/*
 * Sets notifications in the owner's current settings and saves them. For a known chat jid, it also
 * passes the new value to subConnection through setChatNotifications.
 */
package app.profile.action;

import app.chat.entity.ContactUpdateEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleNotificationsAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final boolean enabled;

    public ToggleNotificationsAction(EditProfileNameViewModel owner, boolean enabled) {
        super(0);
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final Unit invoke() {
        ContactUpdateEvent it = owner.settingsLive.getValue();
        // Settings not yet loaded, or an unchanged value, make the call a no-op.
        if (!(it == null || Intrinsics.areEqual(it.notifications, enabled))) {
            it.notifications = enabled;
            owner.settingsRepository.saveSettings(it);
            String chatJid = owner.jidLive.getValue();
            // With no jid the change is saved locally only.
            if (chatJid != null) {
                owner.subConnection.setChatNotifications(chatJid, enabled);
            }
        }
        return Unit.INSTANCE;
    }
}
