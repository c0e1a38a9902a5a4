/*
 * Runs when the avatar upload reports its result. On true, it reads the current profile from the
 * view model's statuses and has ContactManager.saveAvatarFor store the uploaded bytes under the
 * profile's first base info. The chain continues in SaveProfileCallback.
 */
package app.notification;

import app.chat.ContactManager;

import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

import user.model.ProfileData;

public final class AvatarUploadCallback extends Lambda<Unit> implements t0.x.b.l<Boolean, Unit> {
    public final byte[] avatarBytes;
    public final AvatarEncodeTask owner;

    public AvatarUploadCallback(AvatarEncodeTask avatarencodetask, byte[] bArr) {
        super(1);
        owner = avatarencodetask;
        avatarBytes = bArr;
    }

    @Override
    public Unit g(Boolean obj) {
        // A false result or no current profile ends the chain here. A null argument would throw
        // when it is unboxed.
        if ((Boolean) obj) {
            ProfileData userFull = owner.owner.statuses.e();
            if (userFull != null) {
                ContactManager contactManager = owner.owner.userRepository;
                j.d(userFull, "userFull");
                ContactManager.saveAvatarFor(contactManager, userFull.getFirstBaseInfo(), avatarBytes, null, new SaveProfileCallback(userFull, this), 4);
            }
        }
        return Unit.INSTANCE;
    }
}
