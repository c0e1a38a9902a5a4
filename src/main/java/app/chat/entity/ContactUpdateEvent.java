/*
 * Carries a set of optional settings for one roster JID, where each Boolean setting may be null,
 * and passes them across Android parcels. A flag-mask constructor builds partial events from
 * defaults, and equals and hashCode treat null as a value distinct from true and false.
 * writeToParcel and CREATOR agree on a presence-marker layout so that null survives the round
 * trip.
 */
package app.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.array.j;

public final class ContactUpdateEvent implements Parcelable {

    public String rosterJid;

    public Boolean notifications;

    public Boolean personalNotifications;

    public Boolean encryption;

    public Boolean hideText;

    public Boolean myVisibility;

    public final Boolean getNotifications() {
        return this.notifications;
    }

    public ContactUpdateEvent(String rosterJid, Boolean notifications, Boolean personalNotifications, Boolean encryption, Boolean hideText, Boolean myVisibility) {
        j.e(rosterJid, "rosterJid");
        this.rosterJid = rosterJid;
        this.notifications = notifications;
        this.personalNotifications = personalNotifications;
        this.encryption = encryption;
        this.hideText = hideText;
        this.myVisibility = myVisibility;
    }

    // A set bit in flags picks the default value; otherwise only myVisibility keeps its argument, the rest stay null.
    public ContactUpdateEvent(String rosterJid, Boolean notifications, Boolean personalNotifications, Boolean encryption, Boolean hideText, Boolean myVisibility, int flags) {
        // Example: flags 0x12 gives notifications true, hideText false, personalNotifications and
        // encryption null, and myVisibility its argument, since bit 0x20 is clear.
        this(rosterJid, (flags & 2) != 0 ? true : null, (flags & 4) != 0 ? true : null, (flags & 8) != 0 ? true : null, (flags & 0x10) != 0 ? false : null, (flags & 0x20) != 0 ? Boolean.TRUE : myVisibility);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Null and false differ here, so an event that leaves a setting null never equals one
            // that sets it false.
            return (other instanceof ContactUpdateEvent) &&
                j.a(this.rosterJid, ((ContactUpdateEvent)other).rosterJid) &&
                j.a(this.notifications, ((ContactUpdateEvent)other).notifications) &&
                j.a(this.personalNotifications, ((ContactUpdateEvent)other).personalNotifications) &&
                j.a(this.encryption, ((ContactUpdateEvent)other).encryption) &&
                j.a(this.hideText, ((ContactUpdateEvent)other).hideText) &&
                j.a(this.myVisibility, ((ContactUpdateEvent)other).myVisibility);
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.rosterJid != null ? this.rosterJid.hashCode() : 0;
        // Uses a chained 31-multiplier over rosterJid, then the five settings in declaration
        // order; null adds 0 while a Boolean value adds its own non-zero hash, keeping null
        // distinct from either value.
        hashCode = 31 * (31 * (31 * (31 * (31 * hashCode +
            (this.notifications != null ? this.notifications.hashCode() : 0)) +
            (this.personalNotifications != null ? this.personalNotifications.hashCode() : 0)) +
            (this.encryption != null ? this.encryption.hashCode() : 0)) +
            (this.hideText != null ? this.hideText.hashCode() : 0)) +
            (this.myVisibility != null ? this.myVisibility.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The text is labelled SettingsEntity rather than with the class name.
        builder.append("SettingsEntity(rosterJid=")
               .append(this.rosterJid)
               .append(", notifications=")
               .append(this.notifications)
               .append(", personalNotifications=")
               .append(this.personalNotifications)
               .append(", encryption=")
               .append(this.encryption)
               .append(", hideText=")
               .append(this.hideText)
               .append(", myVisibility=")
               .append(this.myVisibility).append(')');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        j.e(parcel, "parcel");
        // The rosterJid string comes first; each Boolean is then written as a presence int
        // followed by its 1 or 0 value only when non-null, so null takes one int and a set value
        // two.
        parcel.writeString(rosterJid);
        Boolean notifications = this.notifications;
        if (notifications != null) {
            parcel.writeInt(1);
            parcel.writeInt(notifications ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        Boolean personalNotifications = this.personalNotifications;
        if (personalNotifications != null) {
            parcel.writeInt(1);
            parcel.writeInt(personalNotifications ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        Boolean encryption = this.encryption;
        if (encryption != null) {
            parcel.writeInt(1);
            parcel.writeInt(encryption ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        Boolean hideText = this.hideText;
        if (hideText != null) {
            parcel.writeInt(1);
            parcel.writeInt(hideText ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }

        Boolean myVisibility = this.myVisibility;
        if (myVisibility != null) {
            parcel.writeInt(1);
            parcel.writeInt(myVisibility ? 1 : 0);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final Creator<ContactUpdateEvent> CREATOR = new Creator<ContactUpdateEvent>() {
        @Override
        public ContactUpdateEvent createFromParcel(Parcel in) {
            j.e(in, "in");
            return new ContactUpdateEvent(
                    in.readString(),
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readInt() != 0 : null,
                    in.readInt() != 0 ? in.readInt() != 0 : null);
        }

        @Override
        public ContactUpdateEvent[] newArray(int size) {
            return new ContactUpdateEvent[size];
        }
    };

}
