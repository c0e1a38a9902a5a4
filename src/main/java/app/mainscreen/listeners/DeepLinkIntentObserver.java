/*
 * Routes a ChatItem delivered for an incoming deep link or intent; a null item does nothing beyond
 * being logged. The current user's JID comes first from the view model's selectedJidLive and
 * otherwise from the "JID_key" preference. When the item's roster JID passes the check against
 * that JID, MainScreenActivity is started again on the settings tab. Otherwise the roster is
 * tagged with the activity's userId, renamed with the resolved nickname and opened as a chat
 * through ChatNavigator.
 */
package app.mainscreen.listeners;

import android.content.Intent;

import app.chat.system.ChatNavigator;
import app.chat.util.ChatUtilsKt;
import app.prefs.PreferenceHelper;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import com.prirorio.messenger.ui.base.view.activity.DownloadActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity.DeepLinkRouteObserver;

import d1.r.w;

import app.util.array.t_2;

public final class DeepLinkIntentObserver<T> implements w {
    /**
     * Every activity access in this class goes through holder.activity.
     */
    public final DeepLinkRouteObserver holder;

    @Override
    public void a(Object value) {
        ChatItem item = (ChatItem)value;
        // Logging happens before the null check, so null values are logged too.
        DownloadActivity.logger.w(DownloadActivity.tagLogger, "handleIntent:: " + item);
        if (item != null) {
            holder.activity.getRosterViewModel().rosterMediator.l(null);
            // The value from selectedJidLive.e() is used first; the preference store is read only
            // when that yields null.
            String jid = holder.activity.getViewModel().selectedJidLive.e();
            if(jid == null) {
                // Fall back to the JID stored in the preferences.
                PreferenceHelper customPreferenceHelper = holder.activity.getCustomPreferenceHelper();
                // The type checks choose the SharedPreferences getter for "JID_key": a missing key
                // yields null on the String path and -1, false or -1.0 on the others, and a type
                // outside these five throws UnsupportedOperationException.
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
            // A null roster puts null into the check against jid, and jid itself can be null when
            // the preference key is missing.
            if(t0.x.c.j.a(item.roster == null ? null : item.roster.jid, jid)) {
                MainScreenActivity mainScreenActivity = holder.activity;
                MainTab settingTab = MainTab.SETTING;
                if (mainScreenActivity != null) {
                    Intent intent = new Intent(mainScreenActivity, MainScreenActivity.class);
                    // With NEW_TASK and CLEAR_TOP, any activities above an existing
                    // MainScreenActivity in the task are closed, and the TAB_INITIAL extra carries
                    // MainTab.SETTING to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("TAB_INITIAL", settingTab);
                    mainScreenActivity.startActivity(intent);
                }
            } else {
                GroupInfo roster = item.roster;
                if (roster != null) {
                    // The tag and the name are written in place on the roster object that is then
                    // passed to openChatView; the tag is set only here, not in
                    // DeepLinkJidObserver.
                    roster.tag = holder.activity.userId;
                    GroupInfo roster2 = item.roster;
                    roster2.name = ChatUtilsKt.resolveNickName(item);
                }
                // item.roster is passed even when it is null, in which case neither the tag nor
                // the name was set.
                ChatNavigator.openChatView(ChatNavigator.INSTANCE, holder.activity, item.roster, null, null, null, null, null, false, 252);
            }
        }
    }

    public DeepLinkIntentObserver(DeepLinkRouteObserver deepLinkRouteObserver) {
        this.holder = deepLinkRouteObserver;
    }
}
