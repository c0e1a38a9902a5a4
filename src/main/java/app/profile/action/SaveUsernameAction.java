/*
 * Sets the user's login on the server and, when that succeeds, stores it in the local profile. It
 * works only for the view model's own jid and a cached profile entry. It reports the server result
 * through $callback.
 */
package app.profile.action;

import app.chat.util.ChatUtilsKt;
import user.model.BaseInfo;
import user.model.ProfileData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SaveUsernameAction extends Lambda<Unit> implements Function0<Unit> {
    public final d1.r.v $callback;
    public final String $login;
    public final EditProfileNameViewModel this$0;

    public SaveUsernameAction(EditProfileNameViewModel editProfileNameViewModel, String str, d1.r.v vVar) {
        super(0);
        this.this$0 = editProfileNameViewModel;
        this.$login = str;
        this.$callback = vVar;
    }

    @Override
    public final Unit invoke() {
        // With no jid or no cached entry the callback is never invoked.
        String jid = this.this$0.getJid();
        if (jid != null) {
            ProfileData findEntry = this.this$0.userExtDao.findEntry(jid);
            if (findEntry != null) {
                // The login without its leading "@"
                String userName = t0.c0.o.A(this.$login, "@", null, 2);
                // The server receives the login as entered, while the local userId gets the
                // stripped form.
                boolean saveVCardField = this.this$0.subConnection.saveVCardField("LOGIN", this.$login, jid);
                // The local profile changes only after the server accepts the value.
                if (saveVCardField) {
                    BaseInfo firstBaseInfo = findEntry.getFirstBaseInfo();
                    firstBaseInfo.userId = userName;
                    ChatUtilsKt.saveUserEntities(this.this$0.userExtDao, false, findEntry);
                }
                // Reports the boolean result of the server call, true or false alike.
                this.$callback.j(Boolean.valueOf(saveVCardField));
            }
        }
        return Unit.INSTANCE;
    }
}
