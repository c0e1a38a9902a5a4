/*
 * Works out which chat a ChatItem stands for and gives liveData, through j, a pair of an id taken
 * from a jid and a GroupType. When the item has a non-empty roster jid, its own roster supplies
 * both values. In that case a non-DIRECT roster whose affiliation is neither MEMBER nor OWNER
 * first has its jid passed to restoreJid. Without such a jid, the login stored for the observer's
 * rosterJid is fetched and typed GROUP or DIRECT by a test against the group-chat host string, and
 * GROUP logins also go to restoreJid.
 */
package app.roster.viewmodel;

import android.text.TextUtils;

import app.roster.Affiliation;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;

public final class ChatRosterResolver extends kotlin.jvm.internal.Lambda implements t0.x.b.a<kotlin.Unit> {

    public final ChatItemObserver observer;

    public final ChatItem item;

    public ChatRosterResolver(ChatItemObserver chatItemObserver, ChatItem chatItem) {
        super(0);
        this.observer = chatItemObserver;
        this.item = chatItem;
    }

    @Override
    public kotlin.Unit b() {
        ChatItem chatItem = this.item;
        Object value = null;
        GroupInfo roster;
        String jid;
        if (chatItem != null && (roster = chatItem.roster) != null) {
            jid = roster.jid;
        } else {
            jid = null;
        }
        // TextUtils.isEmpty is true for both null and "", so a null item, a null roster or a blank
        // jid all take the fallback branch.
        if (!TextUtils.isEmpty(jid)) {
            ChatItem chatItem2 = this.item;
            GroupInfo roster2;
            GroupType rosterType;
            if (chatItem2 != null && (roster2 = chatItem2.roster) != null) {
                rosterType = roster2.rosterType;
            } else {
                rosterType = null;
            }
            // The nested tests reach restoreJid only for a roster that is not DIRECT and whose
            // affiliation is neither MEMBER nor OWNER; a null affiliation counts as neither.
            if (rosterType != GroupType.DIRECT) {
                GroupInfo roster3;
                Affiliation affiliation;
                if (chatItem2 != null && (roster3 = chatItem2.roster) != null) {
                    affiliation = roster3.affiliation;
                } else {
                    affiliation = null;
                }
                if (affiliation != Affiliation.MEMBER) {
                    GroupInfo roster4;
                    Affiliation affiliation2;
                    if (chatItem2 != null && (roster4 = chatItem2.roster) != null) {
                        affiliation2 = roster4.affiliation;
                    } else {
                        affiliation2 = null;
                    }
                    if (affiliation2 != Affiliation.OWNER) {
                        RosterViewModel rosterViewModel = this.observer.service;
                        GroupInfo roster5;
                        String str;
                        if (chatItem2 != null && (roster5 = chatItem2.roster) != null) {
                            str = roster5.jid;
                        } else {
                            str = null;
                        }
                        // Called before the pair is handed to liveData below.
                        rosterViewModel.restoreJid(str);
                    }
                }
            }
            d1.r.v liveData = this.observer.liveData;
            ChatItem chatItem3 = this.item;
            GroupInfo roster6;
            String id;
            // The id comes from the roster jid with "@" passed as the separator argument; the
            // second slot holds the roster's GroupType, typed as Object here.
            if (chatItem3 != null && (roster6 = chatItem3.roster) != null) {
                t0.x.c.j.e(roster6, "$this$id");
                id = t0.c0.o.E(roster6.jid, "@", null, 2);
            } else {
                id = null;
            }
            ChatItem chatItem4 = this.item;
            if (chatItem4 != null) {
                GroupInfo roster7 = chatItem4.roster;
                if (roster7 != null) {
                    value = roster7.rosterType;
                }
            }
            liveData.j(new kotlin.Pair<>(id, value));
        } else {
            ChatItemObserver chatItemObserver = this.observer;
            // The fallback key is the observer's rosterJid and not anything read from the item.
            String fetchLogin = chatItemObserver.service.connection.fetchLogin(chatItemObserver.rosterJid);
            d1.r.v liveData;
            kotlin.Pair pair;
            // A null login skips the test and is treated as DIRECT, and the first value of that
            // pair stays null.
            if (fetchLogin != null && t0.c0.o.c(fetchLogin, "muc.chat.messenger.example", false, 2)) {
                this.observer.service.restoreJid(fetchLogin);
                liveData = this.observer.liveData;
                // Always true here, because the enclosing test already required a non-null login.
                if (fetchLogin != null) {
                    t0.x.c.j.e(fetchLogin, "$this$id");
                    value = t0.c0.o.E(fetchLogin, "@", null, 2);
                }
                GroupType groupType = GroupType.GROUP;
                pair = new kotlin.Pair<>(value, groupType);
            } else {
                liveData = this.observer.liveData;
                if (fetchLogin != null) {
                    t0.x.c.j.e(fetchLogin, "$this$id");
                    value = t0.c0.o.E(fetchLogin, "@", null, 2);
                }
                GroupType groupType2 = GroupType.DIRECT;
                pair = new kotlin.Pair<>(value, groupType2);
            }
            liveData.j(pair);
        }
        return kotlin.Unit.INSTANCE;
    }
}
