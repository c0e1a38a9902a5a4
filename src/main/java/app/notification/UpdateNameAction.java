/*
 * Renames the current user. It writes the given and family names into the profile's VCardDetails
 * and copies the combined name to the first base info's nickName. It then saves the profile
 * through userExtDao and sends both names, with the user's jid, to inSubConnection.createVCard.
 * Without a current profile nothing happens.
 */
package app.notification;

import app.chat.util.ChatUtilsKt;
import app.xmpp.presence.ConnectionListener;

import kotlin.Unit;
import app.util.array.j;
import kotlin.jvm.internal.Lambda;

import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

public final class UpdateNameAction extends Lambda<Unit> implements t0.x.b.a<Unit> {
    public final String firstName;
    public final NotificationViewModel owner;
    public final String lastName;

    public UpdateNameAction(NotificationViewModel notificationviewmodel, String str, String str2) {
        super(0);
        owner = notificationviewmodel;
        firstName = str;
        lastName = str2;
    }

    @Override
    public Unit b() {
        ProfileData it = owner.statuses.e();
        if (it != null) {
            VCardDetails user = it.user;
            j.d(user, "user");
            user.givenName = firstName;
            user.familyName = lastName;
            // Plain concatenation: "Ann" and "Lee" give "Ann Lee". An empty last name leaves a
            // trailing space, and a null one becomes the text "null".
            user.fullName = firstName + ' ' + lastName;
            BaseInfo baseInfo = it.getFirstBaseInfo();
            if (baseInfo != null) {
                baseInfo.nickName = user.fullName;
            }

            ChatUtilsKt.saveUserEntities(owner.userExtDao, false, it);
            ConnectionListener connectionListener = owner.inSubConnection;
            String given = firstName;
            String family = lastName;
            String jid = user.jid;
            j.d(jid, "user.jid");
            connectionListener.createVCard(given, family, jid);
        }
        return Unit.INSTANCE;
    }
}
