/*
 * Handles clicks on rows of the contact tab. A type ordinal of 0 marks a contact: clicking one
 * that has a jid opens a direct chat, or the main screen's SETTING tab when j.a holds for that jid
 * and the current jid. Ordinal 2 goes through location permission and location readiness checks
 * before the nearby list opens, and other ordinals do nothing. The current jid comes from the
 * fragment's view model and falls back to the JID_key preference.
 */
package app.chat.contacts.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.contacts.ContactTabFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import app.chat.system.ChatNavigator;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.ShareMode;
import app.mainscreen.listeners.MainTab;
import app.insub.service.tasks.LocationHelper;
import app.prefs.PreferenceHelper;
import user.model.MemberItem;

import app.util.array.j;
import app.util.array.t_2;

public final class ContactTabItemListener implements ContactAdapter.ContactClickListener {
    public final ContactTabFragment fragment;

    public ContactTabItemListener(ContactTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactClick(ContactAdapter.ContactItem item) {
        j.e(item, "item");
        int ordinal = item.getType().ordinal();
        if (ordinal != 0) {
            // the nearby entry needs location permission before the nearby screen opens
            if (ordinal == 2) {
                LocationHelper locationHelper = this.fragment.getLocationHelper();
                Context context = this.fragment.getContext();
                j.c(context);
                j.d(context, "context!!");
                // Without permission, only a permission request is made; the nearby list does not
                // open on this click.
                if (!locationHelper.checkLocationPermission(this.fragment.requireActivity())) {
                    LocationHelper requestHelper = this.fragment.getLocationHelper();
                    androidx.fragment.app.FragmentActivity hostActivity = this.fragment.getActivity();
                    j.c(hostActivity);
                    j.d(hostActivity, "activity!!");
                    requestHelper.ensureLocationPermissionFromFragment(this.fragment);
                } else {
                    // With permission, the nearby list opens only when checkLocationReady returns
                    // true. Otherwise the helper checks location settings, with the fragment
                    // passed along.
                    boolean isReady = this.fragment.checkLocationReady();
                    if (isReady) {
                        this.fragment.openContactsNearby(isReady);
                    } else {
                        this.fragment.getLocationHelper().checkLocationSettingsFromFragment(this.fragment.requireActivity(), this.fragment);
                    }
                }
            }
        } else {
            MemberItem memberItem = item.info;
            // Contact items without info or without a jid are ignored.
            if ((memberItem != null ? memberItem.jid : null) != null) {
                // The view model's value is used first; the preference is read only when that
                // value is null.
                String currentJid = this.fragment.getViewModel().getPreferenceValue().getValue();
                if (currentJid == null) {
                    // If customPreferenceHelper is null, the click does not complete: j.l is
                    // called and then null is thrown, which Java raises as a NullPointerException.
                    PreferenceHelper preferenceHelper = this.fragment.customPreferenceHelper;
                    if (preferenceHelper == null) {
                        j.l("customPreferenceHelper");
                        throw null;
                    }
                    t0.a.c valueClass = t_2.a(String.class);
                    // The String branch reads JID_key with a null default. The other branches read
                    // the same key as int, boolean, float or long with their own defaults, and any
                    // other class throws UnsupportedOperationException.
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
                if (j.a(item.info.jid, currentJid)) {
                    Activity activity = this.fragment.getActivity();
                    MainTab tab = MainTab.SETTING;
                    if (activity != null) {
                        Intent intent = new Intent(activity, MainScreenActivity.class);
                        // With NEW_TASK and CLEAR_TOP, a MainScreenActivity already in the task is
                        // reused and the activities above it are closed. The host is then finished
                        // with a slide transition unless it is a MainScreenActivity itself.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("TAB_INITIAL", tab);
                        activity.startActivity(intent);
                        if (!(activity instanceof MainScreenActivity)) {
                            activity.finish();
                            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    }
                } else {
                    ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
                    androidx.fragment.app.FragmentActivity hostActivity = this.fragment.getActivity();
                    String jid = item.info.jid;
                    j.c(jid);
                    String name = item.info.nickName;
                    GroupType groupType = GroupType.DIRECT;
                    ShareMode shareMode = ShareMode.BOTH;
                    // The chat is opened with a GroupInfo holding the contact's jid and nickName,
                    // with type DIRECT and share mode BOTH.
                    ChatNavigator.openChatView(chatNavigator, hostActivity, new GroupInfo(jid, null, groupType, shareMode, null, null, null,
                     0, false, name, null, null, null, null, null, 0.0, 0.0, null, null, null, null, null, false, false, false,
                     false, null, null, null, null, null, null, null, null, null, null, -526, 15), null, null, null,
                     null, null, false, 236);
                }
            }
        }
    }
}
