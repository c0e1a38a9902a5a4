/*
 * Tries to set the user's login handle. It saves "@" plus the handle as the LOGIN vCard field over
 * inSubConnection. Only if that returns true does it store the bare handle as userId and save the
 * profile. The Boolean outcome goes to result.j, but without a current profile result is not
 * called at all.
 */
package app.notification;

import app.chat.util.ChatUtilsKt;
import app.xmpp.presence.ConnectionListener;

import d1.r.v;

import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

public final class UsernameCheckAction extends Lambda<Unit> implements t0.x.b.a<Unit> {
    public final String handle;
    public final NotificationViewModel owner;
    public final v result;

    public UsernameCheckAction(NotificationViewModel notificationviewmodel, String str, v vVar) {
        super(0);
        owner = notificationviewmodel;
        handle = str;
        result = vVar;
    }

    @Override
    public Unit b() {
        ProfileData it = owner.statuses.e();
        if (it != null) {
            VCardDetails user = it.user;
            ConnectionListener connectionListener = owner.inSubConnection;
            // Example: the handle "alex" is sent as "@alex", while userId below keeps "alex".
            String handleJid = new StringBuilder().append('@').append(handle).toString();
            j.d(user, "user");
            String jid = user.jid;
            j.d(jid, "user.jid");
            boolean save = connectionListener.saveVCardField("LOGIN", handleJid, jid);
            if (save) {
                BaseInfo baseInfo = it.getFirstBaseInfo();
                if (baseInfo != null) {
                    baseInfo.userId = handle;
                }

                ChatUtilsKt.saveUserEntities(owner.userExtDao, false, it);
            }
            result.j(save);
        }

        return Unit.INSTANCE;
    }
}
