/*
 * Handles clicks on rows of the nearby contacts screen. Only CONTACT items with a jid react. The
 * item's jid is checked with j.a against the current jid, which comes from the roster view model's
 * selected jid or else the stored preference. A match opens the main screen's SETTING tab, and any
 * other jid opens a direct chat.
 */
package app.chat.contacts.listeners;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import app.chat.system.ChatNavigator;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;
import app.mainscreen.listeners.MainTab;
import app.prefs.PreferenceHelper;
import user.model.MemberItem;

import app.util.array.j;
import app.util.array.t_2;

public final class ContactsNearbyItemListener implements ContactAdapter.ContactClickListener {
    public final ContactsNearbyActivity activity;

    public ContactsNearbyItemListener(ContactsNearbyActivity contactsNearbyActivity) {
        this.activity = contactsNearbyActivity;
    }

    @Override
    public void onContactClick(ContactAdapter.ContactItem item) {
        j.e(item, "item");
        if (item.getType() == ContactAdapter.ItemType.CONTACT) {
            MemberItem memberItem = item.info;
            if ((memberItem != null ? memberItem.jid : null) != null) {
                // The live value is used first; the JID_key preference is read only when it is
                // null.
                String currentJid = this.activity.getRosterViewModel().getSelectedJidLive().getValue();
                if (currentJid == null) {
                    PreferenceHelper preferenceHelper = this.activity.getCustomPreferenceHelper();
                    t0.a.c valueClass = t_2.a(String.class);
                    // The String branch reads JID_key with a null default. The int, boolean, float
                    // and long branches read the same key with their own defaults, and any other
                    // class throws UnsupportedOperationException.
                    if (j.a(valueClass, t_2.a(String.class))) {
                        currentJid = preferenceHelper.store.defaultPrefs.getString("JID_key", null);
                    } else {
                        Object value;
                        if (j.a(valueClass, t_2.a(int.class))) {
                            value = preferenceHelper.store.defaultPrefs.getInt("JID_key", -1);
                        } else if (j.a(valueClass, t_2.a(boolean.class))) {
                            value = preferenceHelper.store.defaultPrefs.getBoolean("JID_key", false);
                        } else if (j.a(valueClass, t_2.a(float.class))) {
                            value = preferenceHelper.store.defaultPrefs.getFloat("JID_key", -1.0F);
                        } else {
                            if (!j.a(valueClass, t_2.a(long.class))) {
                                throw new UnsupportedOperationException("Not yet implemented");
                            }
                            value = preferenceHelper.store.defaultPrefs.getLong("JID_key", -1L);
                        }
                        currentJid = (String) value;
                    }
                }
                Activity currentActivity;
                if (j.a(item.info.jid, currentJid)) {
                    currentActivity = this.activity;
                    MainTab tab = MainTab.SETTING;
                    if (currentActivity != null) {
                        Intent intent = new Intent(currentActivity, MainScreenActivity.class);
                        // With NEW_TASK and CLEAR_TOP, a MainScreenActivity already in the task is
                        // reused and the activities above it are closed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("TAB_INITIAL", tab);
                        currentActivity.startActivity(intent);
                        // The nearby activity is finished with a slide transition unless it is
                        // itself a MainScreenActivity.
                        if (!(currentActivity instanceof MainScreenActivity)) {
                            currentActivity.finish();
                            currentActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    }
                } else {
                    ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
                    ContactsNearbyActivity contactsNearbyActivity = this.activity;
                    String jid = item.info.jid;
                    j.c(jid);
                    String name = item.info.nickName;
                    GroupType groupType = GroupType.DIRECT;
                    ShareMode shareMode = ShareMode.BOTH;
                    // The direct chat is opened from this activity with a GroupInfo holding the
                    // contact's jid and nickName, with type DIRECT and share mode BOTH.
                    ChatNavigator.openChatView(chatNavigator, contactsNearbyActivity, new GroupInfo(jid, null, groupType, shareMode, null, null, null, 0,
                    false, name, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false,
                     false, null, null, null, null, null, null, null, null, null, null, -526, 15), null, null, null, null, null, false, 236);
                }
            }
        }
    }
}
