/*
 * Removes the user's avatar. It clears avatarFile and avatarHash on the current profile's first
 * base info and saves the profile through userExtDao. It then sends an empty avatar over
 * inSubConnection and passes the same profile to statuses.j.
 */
package app.notification;

import app.chat.util.ChatUtilsKt;
import app.xmpp.presence.NoOpBooleanHandler;

import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

import user.model.BaseInfo;
import user.model.ProfileData;

public final class ClearProfileAction extends Lambda<Unit> implements t0.x.b.a<Unit> {
    public final NotificationViewModel owner;

    public ClearProfileAction(NotificationViewModel notificationviewmodel) {
        super(0);
        owner = notificationviewmodel;
    }

    @Override
    public Unit b() {
        ProfileData userFull = owner.statuses.e();
        if (userFull != null) {
            ProfileData it = userFull;
            j.d(it, "it");
            BaseInfo baseInfo = it.getFirstBaseInfo();
            j.d(baseInfo, "it.baseInfo");
            baseInfo.avatarFile = null;
            BaseInfo baseInfo2 = it.getFirstBaseInfo();
            j.d(baseInfo2, "it.baseInfo");
            baseInfo2.avatarHash = null;
            ChatUtilsKt.saveUserEntities(owner.userExtDao, true, it);
        }
        // The empty avatar is sent even when there is no current profile, and its result goes to
        // NoOpBooleanHandler.
        owner.inSubConnection.updateAvatar(new byte[0], NoOpBooleanHandler.INSTANCE);
        // Also runs with null when no profile was found.
        owner.statuses.j(userFull);
        return Unit.INSTANCE;
    }
}
