/*
 * Clears the avatar of the profile held in the owner's userProfileLive. It nulls the avatar file
 * and hash, saves the profile with saveUserEntities, and pushes an empty avatar over
 * subConnection. It then sends a roster set with an empty list for the profile's jid and posts the
 * profile back so observers refresh.
 */
package app.profile.action;

import java.util.ArrayList;

import app.chat.util.ChatUtilsKt;
import user.model.BaseInfo;
import user.model.ProfileData;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.NoOpBooleanHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClearProfileAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;

    public ClearProfileAction(EditProfileNameViewModel owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        ProfileData it = owner.userProfileLive.getValue();
        if (it != null) {
            it.getBaseInfo().avatarFile = null;
            it.getBaseInfo().avatarHash = null;
            ChatUtilsKt.saveUserEntities(owner.userExtDao, true, it);
        } else {
            it = null;
        }
        // Runs whether or not a profile was loaded; the empty byte array is the avatar sent, and
        // NoOpBooleanHandler takes the result.
        owner.subConnection.updateAvatar(new byte[0], NoOpBooleanHandler.INSTANCE);
        if (it != null) {
            BaseInfo baseInfo = it.getBaseInfo();
            if (baseInfo != null) {
                String jid = baseInfo.jid;
                if (jid != null) {
                    ConnectionListener connection = owner.subConnection;
                    // Sent only when the profile, its base info and its jid are all present.
                    connection.sendRosterSet(new ArrayList<>(), jid);
                }
            }
        }
        // Posts the same object edited above; with no profile, null is posted.
        owner.userProfileLive.postValue(it);
        return Unit.INSTANCE;
    }
}
