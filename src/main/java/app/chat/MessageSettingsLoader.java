/*
 * Runs as a no-argument Kotlin function that reads through the outer ContactManager's userDao,
 * settingsDao and customPreferenceHelper. It starts from a freshly built EditOptionsValue and
 * overwrites its fields from three sources in turn: the contact's profile detail, the image and
 * video auto-load preferences, and the stored chat state for the same JID. When a source is
 * absent, its fields keep their starting values. A single postValue at the end delivers the
 * finished object.
 */
package app.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import androidx.lifecycle.MutableLiveData;

import app.chat.entity.ContactUpdateEvent;
import app.profile.action.EditOptionsValue;
import app.prefs.PreferenceHelper;
import user.model.BaseInfo;
import user.model.ProfileData;
import user.model.VCardDetails;

/**
 * Builds the profile settings (EditOptionsValue) from stored contact details, two media preferences and per-chat settings,
 * then posts the result to the given LiveData.
 */
public final class MessageSettingsLoader extends Lambda<Unit> implements Function0<Unit> {
      /**
       * The outer ContactManager; every read goes through its DAOs and preferences.
       */
      public final ContactManager contactManager;
      public final String jid;
      /**
       * Raw LiveData that receives one EditOptionsValue each time invoke completes.
       */
      public final MutableLiveData settingsLiveData;

      public MessageSettingsLoader(ContactManager outer, String jid, MutableLiveData settingsLiveData) {
            super(0);
            this.contactManager = outer;
            this.jid = jid;
            this.settingsLiveData = settingsLiveData;

      }

      @Override
      public Unit invoke() {
            // The primitive boolean class, compared with the requested type so that the getBoolean
            // branch can be picked for both preferences.
            Class<Boolean> a = boolean.class;
            // Built with false for each flag argument. Fields that are not overwritten below keep
            // whatever this construction gives them.
            EditOptionsValue settings = new EditOptionsValue(false, false, false, false, false, false, false, false, false, 511);
            ProfileData details = this.contactManager.userDao.findDetail(this.jid);
            if (details != null) {
                  BaseInfo baseInfo = details.getBaseInfo();
                  // anonymousDisabled is inverted; with no base info it counts as not disabled, so
                  // anonymous chat is on.
                  settings.anonymousChat = !(baseInfo != null ? baseInfo.anonymousDisabled : false);
                  VCardDetails user = details.user;
                  Boolean hidePhone;
                  boolean hidden;
                  if (user != null && (hidePhone = user.hidePhone) != null) {
                        hidden = hidePhone;
                  } else {
                        hidden = false;
                  }
                  // showPhone is the inverse of hidePhone, so a missing user or a null hidePhone
                  // leaves the phone shown.
                  settings.showPhone = !hidden;
            }

            PreferenceHelper preferences = this.contactManager.customPreferenceHelper;
            // The read is chosen by the requested KClass, and each branch uses its own default. A
            // null result sets autoDownloadImage to false.
            KClass imageType = Reflection.getOrCreateKotlinClass(Boolean.class);
            Object value;
            Boolean imageAutoLoad;
            if (Intrinsics.areEqual(imageType, Reflection.getOrCreateKotlinClass(String.class))) {
                  value = preferences.store.sharedPreferences.getString("image_auto_load", null);
                  imageAutoLoad = (Boolean) value;
            } else if (Intrinsics.areEqual(imageType, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                  value = preferences.store.sharedPreferences.getInt("image_auto_load", -1);
                  imageAutoLoad = (Boolean) value;
            } else if (Intrinsics.areEqual(imageType, Reflection.getOrCreateKotlinClass(a))) {
                  imageAutoLoad = preferences.store.sharedPreferences.getBoolean("image_auto_load", false);
            } else {
                  if (Intrinsics.areEqual(imageType, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                        value = preferences.store.sharedPreferences.getFloat("image_auto_load", -1.0F);
                  } else {
                        if (!Intrinsics.areEqual(imageType, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                              throw new UnsupportedOperationException("Not yet implemented");
                        }
                        value = preferences.store.sharedPreferences.getLong("image_auto_load", -1L);
                  }
                  imageAutoLoad = (Boolean) value;
            }
            // With the boolean branch, a missing key already reads as false, so auto-download
            // stays off unless true was stored.
            settings.autoDownloadImage = imageAutoLoad != null ? imageAutoLoad.booleanValue() : false;

            // Repeats the typed read above for "video_auto_load", writing into autoDownloadVideo.
            PreferenceHelper videoPreferences = this.contactManager.customPreferenceHelper;
            KClass videoType = Reflection.getOrCreateKotlinClass(Boolean.class);
            Object videoValue;
            Boolean videoAutoLoad;
            if (Intrinsics.areEqual(videoType, Reflection.getOrCreateKotlinClass(String.class))) {
                  videoValue = videoPreferences.store.sharedPreferences.getString("video_auto_load", null);
                  videoAutoLoad = (Boolean) videoValue;
            } else if (Intrinsics.areEqual(videoType, Reflection.getOrCreateKotlinClass(Integer.TYPE))) {
                  videoValue = videoPreferences.store.sharedPreferences.getInt("video_auto_load", -1);
                  videoAutoLoad = (Boolean) videoValue;
            } else if (Intrinsics.areEqual(videoType, Reflection.getOrCreateKotlinClass(a))) {
                  videoAutoLoad = videoPreferences.store.sharedPreferences.getBoolean("video_auto_load", false);
            } else {
                  if (Intrinsics.areEqual(videoType, Reflection.getOrCreateKotlinClass(Float.TYPE))) {
                        videoValue = videoPreferences.store.sharedPreferences.getFloat("video_auto_load", -1.0F);
                  } else {
                        if (!Intrinsics.areEqual(videoType, Reflection.getOrCreateKotlinClass(Long.TYPE))) {
                              throw new UnsupportedOperationException("Not yet implemented");
                        }
                        videoValue = videoPreferences.store.sharedPreferences.getLong("video_auto_load", -1L);
                  }
                  videoAutoLoad = (Boolean) videoValue;
            }
            settings.autoDownloadVideo = videoAutoLoad != null ? videoAutoLoad.booleanValue() : false;

            // Per-chat state for the same JID. With no row, the four visibility and notification
            // flags keep their starting values.
            ContactUpdateEvent chatSettings = this.contactManager.settingsDao.getState(this.jid);
            if (chatSettings != null) {
                  Boolean myVisibility = chatSettings.myVisibility;
                  settings.myVisibility = myVisibility != null ? myVisibility.booleanValue() : false;
                  // hideText maps directly onto noTextInNotif, without inversion; the other three
                  // flags also copy their stored values.
                  Boolean noTextInNotif = chatSettings.hideText;
                  settings.noTextInNotif = noTextInNotif != null ? noTextInNotif.booleanValue() : false;
                  Boolean notifications = chatSettings.notifications;
                  settings.notifications = notifications != null ? notifications.booleanValue() : false;
                  Boolean personalNotif = chatSettings.personalNotifications;
                  settings.personalNotif = personalNotif != null ? personalNotif.booleanValue() : false;
            }
            // The task runs on the disk executor, so the result is posted to the main thread.
            this.settingsLiveData.postValue(settings);
            // Unit is returned only to satisfy Function0; the result travels through the LiveData.
            return Unit.INSTANCE;
      }
}
