/*
 * Pairs a roster with two contact lists and an expanded flag. They are parcelled as roster,
 * contacts, then extraContacts; expanded is not parcelled and reads back false. Identity for
 * equals and hashCode is the roster's jid alone.
 */
package app.roster;

import android.os.Parcel;
import android.os.Parcelable;

import user.model.BaseInfo;

import java.util.List;
import java.util.Objects;

public class RosterWithContacts implements Parcelable {
    public GroupInfo roster;
    public List<BaseInfo> contacts;
    public List<BaseInfo> extraContacts;
    public boolean expanded;


    /**
     * Two instances are equal when their roster jids match, whatever their contact lists hold. The
     * exact class must match, so a subclass never equals this class. Both this method and hashCode
     * need roster set, since roster.jid is dereferenced.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && RosterWithContacts.class == o.getClass()) {
            RosterWithContacts that = (RosterWithContacts) o;
            return this.roster.jid.equals(that.roster.jid);
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Hashes only the jid, consistent with equals.
        return Objects.hash(this.roster.jid);
    }

    public RosterWithContacts() {
    }

    public RosterWithContacts(Parcel in) {
        this.roster = in.readParcelable(GroupInfo.class.getClassLoader());
        this.contacts = in.createTypedArrayList(BaseInfo.CREATOR);
        this.extraContacts = in.createTypedArrayList(BaseInfo.CREATOR);
    }

    public BaseInfo getFirstContact() {
        return this.contacts == null || this.contacts.isEmpty() ? null : this.contacts.get(0);
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "RosterFull{roster=" + this.roster + ", contacts=" + this.contacts + '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.roster, flags);
        parcel.writeTypedList(this.contacts);
        parcel.writeTypedList(this.extraContacts);
    }

    public static final Creator<RosterWithContacts> CREATOR = new Creator() {
        public RosterWithContacts createFromParcel(Parcel parcel) {
            return new RosterWithContacts(parcel);
        }

        public RosterWithContacts[] newArray(int size) {
            return new RosterWithContacts[size];
        }
    };
}
