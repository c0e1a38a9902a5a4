/*
 * Stores per-contact settings as ContactUpdateEvent records through the multimedia DAO. It offers
 * a plain insert, an upsert, a read, a live observation and a background update through the disk
 * executor. applyRemoteSettings merges a server settings list into the stored records. It does so
 * only when the payload carries a version, and only for jids that have a roster conversation. Any
 * remote field that is absent keeps the stored value. For a new record, an absent field falls back
 * to false, except myVisibility, which falls back to true.
 */
package app.chat;

import androidx.lifecycle.LiveData;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.prefs.PreferenceHelper;
import app.chat.system.AppExecutors;
import app.roster.dao.MultimediaDao;
import app.roster.dao.RosterDao;
import app.chat.entity.ContactUpdateEvent;
import app.settings.SettingElement;
import app.settings.SettingsIq;
import app.settings.SettingsItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SettingsManager {
    public final AppExecutors appExecutors;
    public final MultimediaDao settingsDao;
    public final RosterDao rosterDao;
    public final PreferenceHelper customPreferenceHelper;

    public SettingsManager(@NotNull AppExecutors appExecutors,
                           @NotNull MultimediaDao settingsDao,
                           @NotNull RosterDao rosterDao,
                           @NotNull PreferenceHelper customPreferenceHelper) {
        this.appExecutors = appExecutors;
        this.settingsDao = settingsDao;
        this.rosterDao = rosterDao;
        this.customPreferenceHelper = customPreferenceHelper;
    }

    public final void addSettings(@NotNull ContactUpdateEvent contactState) {
        // Prints the jid to standard output and inserts without checking whether a record already
        // exists. What happens with a duplicate jid is decided by the DAO's insert.
        System.out.println(("addSettings: " + contactState.rosterJid));
        this.settingsDao.insertState(contactState);
    }

    public final void saveSettings(@NotNull ContactUpdateEvent contactState) {
        MultimediaDao dao = this.settingsDao;
        // Acts as an upsert: it updates when a record for this rosterJid exists and inserts
        // otherwise.
        if (dao.getState(contactState.rosterJid) != null) {
            dao.updateState(contactState);
        } else {
            dao.insertState(contactState);
        }
    }

    public final void applyRemoteSettings(@NotNull SettingsIq settings) {
        Boolean hideText;
        Boolean showNear;
        Integer version = settings.version;
        // A payload without a version is ignored completely. Otherwise the version is saved to
        // preferences before any item is handled, so it stays saved even if a later item fails.
        if (version != null) {
            this.customPreferenceHelper.putValue("settings_version", version);
            Iterator it = settings.items.iterator();
            while (it.hasNext()) {
                SettingsItem settingsItem = (SettingsItem) it.next();
                String jid = settingsItem.jid;
                SettingElement notificationsElement = settingsItem.notifications;
                // Every element is optional. A missing element turns into null here, which the
                // merge below reads as "keep the stored value".
                Boolean notificationsEnabled = notificationsElement != null ? notificationsElement.enabled : null;
                SettingElement personal = settingsItem.personal;
                Boolean personalEnabled = personal != null ? personal.enabled : null;
                SettingElement encryptionElement = settingsItem.encryption;
                Boolean encryptionEnabled = encryptionElement != null ? encryptionElement.enabled : null;
                SettingElement hideTextElement = settingsItem.hideText;
                if (hideTextElement != null) {
                    hideText = hideTextElement.enabled;
                } else {
                    hideText = null;
                }
                SettingElement showNearElement = settingsItem.showNear;
                if (showNearElement != null) {
                    showNear = showNearElement.enabled;
                } else {
                    showNear = null;
                }

                // Only contacts present in the roster are updated
                if (!(jid == null || this.rosterDao.findMessage(jid) == null)) {
                    ContactUpdateEvent state = this.settingsDao.getState(jid);
                    if (state != null) {
                        // A null value means the server sent nothing, so the stored value is kept.
                        // For example, stored notifications true with the element absent stays
                        // true, while an explicit false overwrites it.
                        if (notificationsEnabled == null) {
                            notificationsEnabled = state.notifications;
                        }
                        state.notifications = (notificationsEnabled);
                        if (personalEnabled == null) {
                            personalEnabled = state.personalNotifications;
                        }
                        state.personalNotifications = (personalEnabled);
                        if (encryptionEnabled == null) {
                            encryptionEnabled = state.encryption;
                        }
                        state.encryption = (encryptionEnabled);
                        if (hideText == null) {
                            hideText = state.hideText;
                        }
                        state.hideText = (hideText);
                        if (showNear == null) {
                            showNear = state.myVisibility;
                        }
                        state.myVisibility = (showNear);
                        this.settingsDao.updateState(state);
                    } else {
                        // When no record is stored, every field of the new record is then set
                        // explicitly from the item.
                        ContactUpdateEvent userSettings = new ContactUpdateEvent(jid, null, null, null, null, null, 62);
                        userSettings.notifications = notificationsEnabled != null ? notificationsEnabled.booleanValue() : false;
                        userSettings.personalNotifications = personalEnabled != null ? personalEnabled.booleanValue() : false;
                        userSettings.encryption = encryptionEnabled != null ? encryptionEnabled.booleanValue() : false;
                        userSettings.hideText = hideText != null ? hideText : false;
                        // Example: an item carrying only hideText enabled gives notifications,
                        // personalNotifications and encryption false, hideText true and
                        // myVisibility true.
                        userSettings.myVisibility = showNear != null ? showNear.booleanValue() : true;
                        this.settingsDao.insertState(userSettings);
                    }
                }
            }
        }
    }

    @Nullable
    public final ContactUpdateEvent getSettings(@NotNull String str) {
        return this.settingsDao.getState(str);
    }

    /** The stored settings of that jid, as they change. */
    public final LiveData<ContactUpdateEvent> observeSettings(@NotNull String jid) {
        return this.settingsDao.observeState(jid);
    }

    /**
     * Returns right away, and the update runs later on the disk executor. A read made immediately
     * afterwards may still see the old record. The task holds the same settings object, so any
     * changes made to it before the task runs are written too.
     */
    public final void saveSettingsInBackground(@NotNull final ContactUpdateEvent settings) {
        final class UpdateSettingsTask extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                SettingsManager.this.settingsDao.updateState(settings);
                return Unit.INSTANCE;
            }

            public UpdateSettingsTask() {
                super(0);
            }
        }
        appExecutors.executeOnDisk(new UpdateSettingsTask());
    }
}
