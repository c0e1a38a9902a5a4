/*
 * Turns vCards into BaseInfo users and merges them into the user DAO. It also merges synced roster
 * entries together with their anonymous records. importVCards works in two passes. First it maps
 * every card to a (card, user) pair. Then it merges each pair whose card is non-null. Before that
 * merge, it copies the stored avatar hash into anonymous users.
 */
package app.chat;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;
import app.chat.system.StringUtilsKt;
import app.roster.dao.CellContactDao;
import app.roster.dao.MessageEntitySaver;
import app.roster.dao.RosterDao;
import user.model.BaseInfo;
import kotlin.Pair;

public final class VCardImporter {
    public final CellContactDao userDao;
    public final Application context;
    public final RosterDao rosterDao;
    public final PreferenceHelper customPreferenceHelper;

    public VCardImporter(@NotNull Application context,
                         @NotNull AppExecutors appExecutors,
                         @NotNull CellContactDao userDao,
                         @NotNull MessageEntitySaver userExtDao,
                         @NotNull RosterDao rosterDao,
                         @NotNull PreferenceHelper customPreferenceHelper) {
        this.context = context;
        this.userDao = userDao;
        this.rosterDao = rosterDao;
        this.customPreferenceHelper = customPreferenceHelper;
    }

    public final void importVCards(@NotNull Collection<VCard> list) {
        // Initial capacity taken from the collection size
        ArrayList<Pair<VCard, BaseInfo>> arrayList = new ArrayList<>(t.s.a.b.E(list, 10));
        Iterator<VCard> it = list.iterator();
        while (it.hasNext()) {
            VCard vCard = it.next();
            BaseInfo baseInfo = null;
            if (vCard != null) {
                BaseInfo account = new BaseInfo();
                String jid = vCard.getJabberId();
                // A card without a jabber id still produces a BaseInfo, just with none of these
                // fields set. That empty user is still merged in the second pass.
                if (jid != null) {
                    String str;
                    account.jid = jid;
                    account.status = BaseInfo.PresenceStatus.NON;
                    account.nickName = vCard.getNickName();
                    account.phoneHash = vCard.getField("PHONE_HASH");
                    String stringValue = vCard.getField("ANONYMOUS_DISABLED");
                    // A missing field, or one that parseBoolean maps to null, leaves
                    // anonymousDisabled false.
                    Boolean booleanValue = stringValue != null ? StringUtilsKt.parseBoolean(stringValue) : null;
                    account.anonymousDisabled = booleanValue != null ? booleanValue : false;
                    String identifier = vCard.getField("LOGIN");
                    // LOGIN takes precedence. Without it, userId is computed from the jabber id
                    // and '@' instead, and it is null when there is no jabber id.
                    if (identifier != null) {
                        str = identifier;
                    } else {
                        String jabberId = vCard.getJabberId();
                        str = jabberId != null ? t0.c0.o.D(jabberId, '@', null, 2) : null;
                    }
                    account.userId = str;
                }
                baseInfo = account;
            }

            arrayList.add(new Pair<>(vCard, baseInfo));
        }

        for (Pair<VCard, BaseInfo> pair : arrayList) {
            BaseInfo account = pair.getSecond();
            VCard vCard = pair.getFirst();
            if (account != null && vCard != null) {
                // The BaseInfo built from a card never gets an avatar hash. For anonymous users,
                // the stored hash is copied in first, so the merge keeps it.
                if (account.isAnonymous()) {
                    BaseInfo item = userDao.findItem(account.jid);
                    if (item != null) {
                        account.avatarHash = item.avatarHash;
                    }
                }
                // The first flag is always false here, whereas mergeRoster passes on its caller's
                // value.
                userDao.mergeItems(false, account);
            }
        }
    }

    /**
     * Merges the users of a synced roster, and stores each anonymous record that comes with one
     * (replacing the stored record of the same jid). noRemoteLoad is handed to mergeItems.
     */
    public final void mergeRoster(boolean noRemoteLoad, @NotNull java.util.List<user.model.AnonymousUser> list) {
        // Each item's user is merged even when its anonymous record is null.
        for (user.model.AnonymousUser item : list) {
            userDao.mergeItems(noRemoteLoad, item.user);
            if (item.anonymous != null) {
                userDao.upsertConversation(item.anonymous);
            }
        }
    }
}
