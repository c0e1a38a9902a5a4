/*
 * Keeps stored profile details in step with incoming profile data. It uses the CellContactDao
 * taken from the database for the user records and its own abstract queries for the detail rows.
 * syncDetails merges each profile's base info through that DAO when asked, then updates or inserts
 * its VCardDetails by jid.
 */
package app.roster.dao;

import androidx.lifecycle.LiveData;

import com.prirorio.messenger.core.database.AppDatabase;

import user.model.ProfileData;
import user.model.VCardDetails;

public abstract class MessageEntitySaver {

    /**
     * Obtained once in the constructor and shared by every call to syncDetails.
     */
    public final CellContactDao store;

    public MessageEntitySaver(AppDatabase db) {
        store = db.getCellContactDao();
    }

    /**
     * Runs profile by profile, and the base-info merge happens only when noLocalSave is true, with
     * noRemoteLoad passed on to mergeItems. An existing detail row takes each incoming field that
     * is non-null and different, so a null field never clears a stored value. updateDetail is
     * called even when no field changed, and an unknown jid gets the incoming details inserted as
     * they are.
     */
    public void syncDetails(
            boolean noLocalSave, boolean noRemoteLoad, ProfileData... profileData) {
        if (profileData != null && profileData.length > 0) {
            for (ProfileData profileDataItem : profileData) {
                if (profileDataItem == null) continue;
                if (noLocalSave) {
                    store.mergeItems(noRemoteLoad, profileDataItem.getFirstBaseInfo());
                }
                VCardDetails src = profileDataItem.user;
                if (src != null) {
                    VCardDetails target = findDetail(src.jid);
                    if (target != null) {
                        if (src.fullName != null && !src.fullName.equals(target.fullName)) {
                            target.fullName = src.fullName;
                        }
                        if (src.nickname != null && !src.nickname.equals(target.nickname)) {
                            target.nickname = src.nickname;
                        }
                        if (src.givenName != null && !src.givenName.equals(target.givenName)) {
                            target.givenName = src.givenName;
                        }
                        if (src.familyName != null && !src.familyName.equals(target.familyName)) {
                            target.familyName = src.familyName;
                        }
                        if (src.phone != null && !src.phone.equals(target.phone)) {
                            target.phone = src.phone;
                        }
                        if (src.email != null && !src.email.equals(target.email)) {
                            target.email = src.email;
                        }
                        if (src.hideEmail != null && !src.hideEmail.equals(target.hideEmail)) {
                            target.hideEmail = src.hideEmail;
                        }
                        if (src.hidePhone != null && !src.hidePhone.equals(target.hidePhone)) {
                            target.hidePhone = src.hidePhone;
                        }
                        updateDetail(target);
                    } else {
                        insertDetail(src);
                    }
                }
            }
        }
    }

    public abstract void updateDetail(VCardDetails entity);

    public abstract VCardDetails findDetail(String jid);

    public abstract void insertDetail(VCardDetails src);

    public abstract void clearDetails();

    public abstract LiveData<ProfileData> observeEntry(String s);

    public abstract String resolveTitle(String id);

    public abstract String resolveKey(String x);

    public abstract ProfileData findEntry(String jid);
}
