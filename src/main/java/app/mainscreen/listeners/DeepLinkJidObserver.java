/*
 * Routes the ChatItem that loadUser produced for a deep-linked user, following the same steps as
 * DeepLinkIntentObserver but reaching the activity through the DeepLinkDialogObserver that created
 * it. A null item is ignored. The user's JID comes from selectedJidLive or, failing that, from the
 * "JID_key" preference; when the roster JID passes the check against it, MainScreenActivity is
 * started on the settings tab, otherwise the roster is renamed with the resolved nickname and
 * opened as a chat. It neither logs nor sets the roster tag.
 */
package app.mainscreen.listeners;

import android.content.Intent;

import app.chat.system.ChatNavigator;
import app.chat.util.ChatUtilsKt;
import app.prefs.PreferenceHelper;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import d1.r.w;

import app.util.array.t_2;

public final class DeepLinkJidObserver<T> implements w {
    /**
     * Every activity access goes through parent.holder.activity, so this observer relies on the
     * parent's holder for its whole lifetime.
     */
    public final DeepLinkDialogObserver parent;

    @Override
    public void a(Object value) {
        ChatItem item = (ChatItem)value;
        if (item != null) {
            parent.holder.activity.getRosterViewModel().rosterMediator.l(null);
            // selectedJidLive.e() is tried first; the preference store is read only when it yields
            // null.
            String jid = parent.holder.activity.getViewModel().selectedJidLive.e();
            if(jid == null) {
                // Fall back to the JID stored in the preferences.
                PreferenceHelper customPreferenceHelper = parent.holder.activity.getCustomPreferenceHelper();
                // Getter defaults for a missing "JID_key" are null for String and -1, false or
                // -1.0 for the others; any other type throws UnsupportedOperationException.
                t0.a.c kotlinClass = t_2.a(String.class);
                if (t0.x.c.j.a(kotlinClass, t_2.a(String.class))) {
                    jid = customPreferenceHelper.store.sharedPreferences.getString("JID_key", null);
                } else {
                    Object stored;
                    if (t0.x.c.j.a(kotlinClass, t_2.a(Integer.TYPE))) {
                        stored = customPreferenceHelper.store.sharedPreferences.getInt("JID_key", -1);
                    } else if (t0.x.c.j.a(kotlinClass, t_2.a(Boolean.TYPE))) {
                        stored = customPreferenceHelper.store.sharedPreferences.getBoolean("JID_key", false);
                    } else if (t0.x.c.j.a(kotlinClass, t_2.a(Float.TYPE))) {
                        stored = customPreferenceHelper.store.sharedPreferences.getFloat("JID_key", -1.0F);
                    } else {
                        if (!t0.x.c.j.a(kotlinClass, t_2.a(Long.TYPE))) {
                            throw new UnsupportedOperationException("Not yet implemented");
                        }
                        stored = customPreferenceHelper.store.sharedPreferences.getLong("JID_key", -1L);
                    }
                    jid = (String) stored;
                }
            }
            // When item.roster is null, null is what goes into the check against jid.
            if(t0.x.c.j.a(item.roster == null ? null : item.roster.jid, jid)) {
                MainScreenActivity mainScreenActivity = parent.holder.activity;
                MainTab settingTab = MainTab.SETTING;
                if (mainScreenActivity != null) {
                    // NEW_TASK with CLEAR_TOP closes activities above an existing
                    // MainScreenActivity in the task, and the TAB_INITIAL extra selects the
                    // settings tab.
                    Intent intent = new Intent(mainScreenActivity, MainScreenActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("TAB_INITIAL", settingTab);
                    mainScreenActivity.startActivity(intent);
                }
            } else {
                GroupInfo roster = item.roster;
                if (roster != null) {
                    roster.name = ChatUtilsKt.resolveNickName(item);
                }
                // The local roster is passed, so a null roster reaches openChatView as null
                // without a name being resolved.
                ChatNavigator.openChatView(ChatNavigator.INSTANCE, parent.holder.activity, roster, null, null, null, null, null, false, 252);
            }
        }
    }

    public DeepLinkJidObserver(DeepLinkDialogObserver parent) {
        this.parent = parent;
    }
}
