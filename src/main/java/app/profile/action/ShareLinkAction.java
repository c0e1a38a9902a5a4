/*
 * Builds a profile link for the owner's jid and posts it to the given LiveData. It looks up the
 * stored BaseInfo and uses its userId, or else parses an id from the record's jid.
 */
package app.profile.action;

import java.util.Arrays;

import androidx.lifecycle.MutableLiveData;

import user.model.BaseInfo;
import app.chat.system.StringUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareLinkAction extends Lambda<Unit> implements Function0<Unit> {

    public final EditProfileNameViewModel owner;
    public final MutableLiveData<String> linkData;

    public ShareLinkAction(EditProfileNameViewModel owner, MutableLiveData<String> linkData) {
        super(0);
        this.owner = owner;
        this.linkData = linkData;
    }

    @Override
    public Unit invoke() {
        String jid = owner.getJid();
        BaseInfo userExt = owner.userDao.findItem(jid);
        // With no stored record nothing is posted, and linkData keeps its previous value.
        if (userExt != null) {
            MutableLiveData<String> mutableLiveData = linkData;
            Object[] args = new Object[1];
            Object userId = userExt.userId;
            // parseUserId works on the record's own jid, not the owner's.
            if (userId == null) {
                String userJid = userExt.jid;
                userId = StringUtilsKt.parseUserId(userJid);
            }
            args[0] = userId;
            // Arrays.copyOf yields a one-element varargs array; a null id is written by %s as the
            // text null.
            String format = String.format("https://profile.example/%s", Arrays.copyOf(args, 1));
            mutableLiveData.postValue(format);
        }
        return Unit.INSTANCE;
    }
}
