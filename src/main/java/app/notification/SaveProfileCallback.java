/*
 * Last step of the avatar upload chain. Whatever Boolean it receives, it saves the profile
 * captured in AvatarUploadCallback through userExtDao, then passes that profile to statuses.j.
 */
package app.notification;

import app.chat.util.ChatUtilsKt;

import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

import user.model.ProfileData;

public final class SaveProfileCallback extends Lambda<Unit> implements t0.x.b.l<Boolean, Unit> {
    public final ProfileData userFull;
    public final AvatarUploadCallback owner;

    public SaveProfileCallback(ProfileData userfulldata, AvatarUploadCallback avataruploadcallback) {
        super(1);
        userFull = userfulldata;
        owner = avataruploadcallback;
    }

    @Override
    public Unit g(Boolean obj) {
        ((Boolean) obj).booleanValue();
        ProfileData[] profiles = new ProfileData[1];
        ProfileData data = userFull;
        j.d(data, "userFull");
        profiles[0] = data;
        ChatUtilsKt.saveUserEntities(owner.owner.owner.userExtDao, true, profiles);
        owner.owner.owner.statuses.j(userFull);
        return Unit.INSTANCE;
    }
}
