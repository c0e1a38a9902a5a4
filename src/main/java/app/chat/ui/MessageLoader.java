/*
 * Rebuilds the identity list for a RosterLiveData source and posts the result back to it. The
 * source's items are filtered, and each kept entry is marked selected or not. For anonymous
 * sources, entries with no roster message found are then dropped. A chosen entry follows: the
 * source's first item when it has user details, otherwise a new entry built from the stored JID
 * and the original roster JID and put at the front. That entry ends up selected only if no other
 * entry already is.
 */
package app.chat.ui;

import app.chat.entity.ContactAnonymousEntity;
import user.model.ProfileData;
import app.chat.model.AnonymousUser;
import app.prefs.PreferenceHelper;
import app.roster.dao.RosterDao;
import t.s.a.CoroutineResults;

import java.util.ArrayList;
import java.util.List;

public final class MessageLoader implements Runnable {
    public final RosterLiveData source;

    @Override
    public final void run() {
        ArrayList<AnonymousUser> arrayList = new ArrayList<>();
        Iterable<AnonymousUser> it = this.source.items;
        t0.x.c.j.c(it);
        ArrayList<AnonymousUser> arrayList2 = new ArrayList<>();
        for (AnonymousUser anonymousUser : it) {
            // An entry stays when its JID equals the conversation JID or when it is not active;
            // only active entries for other JIDs are dropped.
            boolean z = true;
            ContactAnonymousEntity anonymous = anonymousUser.anonymous;
            // Inactive identities are skipped unless they belong to the current conversation
            if (!t0.x.c.j.a(anonymous != null ? anonymous.jid : null, this.source.conversationJid) && anonymousUser.anonymous.active) {
                z = false;
            }
            if (z) {
                arrayList2.add(anonymousUser);
            }
        }
        ArrayList<AnonymousUser> arrayList3 = new ArrayList<>(CoroutineResults.sizeOrDefault(arrayList2, 10));
        for (AnonymousUser anonymousUser2 : arrayList2) {
            RosterLiveData rosterLiveData = this.source;
            boolean isAnonymous = rosterLiveData.isAnonymous;
            boolean z2;
            // For a normal source an entry is selected when it is visible; for an anonymous
            // source, only when its JID equals the conversation JID. With isAnonymous true and
            // conversation JID a, entries a and b become selected true and false.
            if (isAnonymous || !anonymousUser2.anonymous.visible) {
                if (isAnonymous) {
                    ContactAnonymousEntity anonymous3 = anonymousUser2.anonymous;
                    z2 = t0.x.c.j.a(anonymous3 != null ? anonymous3.jid : null, rosterLiveData.conversationJid);
                } else {
                    z2 = false;
                }
            } else {
                z2 = true;
            }
            anonymousUser2.selected = z2;
            arrayList3.add(anonymousUser2);
        }
        arrayList.addAll(arrayList3);
        if (this.source.isAnonymous) {
            ArrayList<AnonymousUser> arrayList4 = new ArrayList<>();
            for (AnonymousUser next2 : arrayList) {
                RosterDao rosterDao = this.source.rosterDao;
                ContactAnonymousEntity anonymous4 = next2.anonymous;
                // The lookup result is stored on the entry as its roster even when it is null, and
                // entries with a null result are collected for removal.
                if ((next2.roster = rosterDao.findMessage(anonymous4 != null ? anonymous4.jid : null)) == null) {
                    arrayList4.add(next2);
                }
            }
            // Removal happens after the loop so the list is not changed while it is being
            // iterated.
            for (AnonymousUser remove : arrayList4) {
                arrayList.remove(remove);
            }
        }
        List<AnonymousUser> list = this.source.items;
        AnonymousUser selectedUser;
        // Reuse the current first entry when it already has user details, otherwise build one from the stored JID
        pick: {
            if (list != null) {
                t0.x.c.j.c(list);
                if (!list.isEmpty()) {
                    List<AnonymousUser> list2 = this.source.items;
                    AnonymousUser first;
                    ProfileData userExt;
                    if (list2 != null && (first = list2.get(0)) != null) {
                        userExt = first.user;
                    } else {
                        userExt = null;
                    }
                    if (userExt != null) {
                        List<AnonymousUser> list3 = this.source.items;
                        if (list3 != null) {
                            selectedUser = list3.get(0);
                            break pick;
                        }
                        selectedUser = null;
                        break pick;
                    }
                }
            }
            // The new entry's user comes from the JID stored under JID_key, read as a String with
            // null as its default, and its roster from the original roster JID.
            selectedUser = new AnonymousUser();
            PreferenceHelper preferenceHelper = this.source.preferenceHelper;
            t0.a.c kClass = t0.x.c.t_2.a(String.class);
            String stringExtra;
            if (t0.x.c.j.a(kClass, t0.x.c.t_2.a(String.class))) {
                stringExtra = preferenceHelper.store.preferences.getString("JID_key", null);
            } else {
                Object valueOf;
                if (t0.x.c.j.a(kClass, t0.x.c.t_2.a(int.class))) {
                    valueOf = Integer.valueOf(preferenceHelper.store.preferences.getInt("JID_key", -1));
                } else if (t0.x.c.j.a(kClass, t0.x.c.t_2.a(boolean.class))) {
                    valueOf = Boolean.valueOf(preferenceHelper.store.preferences.getBoolean("JID_key", false));
                } else if (t0.x.c.j.a(kClass, t0.x.c.t_2.a(float.class))) {
                    valueOf = Float.valueOf(preferenceHelper.store.preferences.getFloat("JID_key", -1.0f));
                } else {
                    if (!t0.x.c.j.a(kClass, t0.x.c.t_2.a(long.class))) {
                        throw new UnsupportedOperationException("Not yet implemented");
                    }
                    valueOf = Long.valueOf(preferenceHelper.store.preferences.getLong("JID_key", -1L));
                }
                stringExtra = (String) valueOf;
            }
            RosterLiveData rosterLiveData2 = this.source;
            selectedUser.roster = rosterLiveData2.rosterDao.findMessage(rosterLiveData2.originalRosterJid);
            selectedUser.user = this.source.userExtDao.findEntry(stringExtra);
            // Index 0 puts the built entry at the head of the posted list.
            arrayList.add(0, selectedUser);
        }
        if (selectedUser != null) {
            Object alreadySelected = null;
            for (Object item : arrayList) {
                if (item != selectedUser && ((AnonymousUser) item).selected) {
                    alreadySelected = item;
                    break;
                }
            }
            // The chosen entry is skipped by identity in the loop above, so it is selected only
            // when no other entry is; for example, an anonymous list whose conversation entry is
            // already selected leaves a newly built front entry unselected.
            selectedUser.selected = alreadySelected == null;
        }
        // postValue can be called from any thread, so run does not need to be on the main thread;
        // the source receives the whole rebuilt list.
        this.source.postValue(arrayList);
    }

    public MessageLoader(RosterLiveData rosterLiveData) {
        this.source = rosterLiveData;
    }
}
