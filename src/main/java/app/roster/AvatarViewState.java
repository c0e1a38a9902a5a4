/*
 * Carries one roster entry's display data across Android components as a Parcelable: the group,
 * its contacts, nickname lists, media, vCards, photo bytes, tri-state flags and presence. A parcel
 * has no field names, so writeToParcel and the Parcel constructor must walk the fields in the same
 * order, and CREATOR calls that constructor. Several lists are read through the getFirst* helpers,
 * and two are written through setContact and setExtendedContact, which keep a single entry.
 * pendingItems and previous live only in memory and are never written to the parcel.
 */
package app.roster;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.entity.ContactUpdateEvent;
import app.chat.model.Nickname;
import user.model.BaseInfo;
import user.model.VCardDetails;

import java.util.ArrayList;
import java.util.List;

public class AvatarViewState implements Parcelable {
    @Nullable
    public byte[] photo;
    public List<ContactUpdateEvent> pendingItems;

    public AvatarViewState previous;

    public GroupInfo roster;
    public BaseInfo primaryContact;
    public Integer position;
    public List<BaseInfo> contacts;
    public List<Nickname> rosters;
    public DistanceInfo info;

    public List<RosterMediaEntity> media;
    public List<VCardDetails> extendedContacts;

    public List<BaseInfo> altContacts;

    public List<VCardDetails> extendedItems;
    public List<Nickname> extraItems;
    public Boolean hasSubChat;
    public Boolean cellContact;
    public Boolean anonymous;
    public BaseInfo.PresenceStatus online;

    public AvatarViewState() {
        super();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
     * side without the other shifts every later read.
     */
    public AvatarViewState(Parcel in) {
        this.roster = in.readParcelable(GroupInfo.class.getClassLoader());
        // A leading byte of 1 means an int follows; otherwise position stays null.
        if (in.readByte() == 1)
            this.position = in.readInt();
        this.contacts = in.createTypedArrayList(BaseInfo.CREATOR);
        this.rosters =  in.createTypedArrayList(Nickname.CREATOR);
        this.info = in.readParcelable(DistanceInfo.class.getClassLoader());
        int photoSize = in.readInt();
        // A size of 0 marks both a null and an empty photo, so an empty array comes back as null.
        // The array is sized before readByteArray fills it, which needs photoSize to match the
        // written length.
        if (photoSize > 0) {
            this.photo = new byte[photoSize];
            in.readByteArray(photo);
        }
        this.media = in.createTypedArrayList(RosterMediaEntity.CREATOR);
        this.extendedContacts = in.createTypedArrayList(VCardDetails.CREATOR);
        this.altContacts = in.createTypedArrayList(BaseInfo.CREATOR);
        this.extendedItems = in.createTypedArrayList(VCardDetails.CREATOR);
        this.extraItems = in.createTypedArrayList(Nickname.CREATOR);
        byte hasSubChatByte = in.readByte();
        // Tri-state decode: 0 is null, 1 is true, and any other byte is false (the writer uses 2).
        this.hasSubChat = (hasSubChatByte == 0)? null : hasSubChatByte == 1;
        byte cellContactByte = in.readByte();
        this.cellContact = (cellContactByte == 0)? null : cellContactByte == 1;
        byte anonymousByte = in.readByte();
        this.anonymous = (anonymousByte == 0)? null : anonymousByte == 1;

        if (in.readByte() == 1) {
            // Presence travels as its enum name, so valueOf throws if the name matches no
            // PresenceStatus constant.
            this.online = BaseInfo.PresenceStatus.valueOf(in.readString());
        }

    }


    /**
     * Returns the first contact, or null when the list is null or empty. The other getFirst*
     * helpers follow the same rule for their lists.
     */
    public BaseInfo getFirstContact() {
        return this.contacts == null || this.contacts.isEmpty() ? null : this.contacts.get(0);
    }

    public VCardDetails getFirstExtendedContact() {
        return this.extendedContacts == null || this.extendedContacts.isEmpty() ? null : this.extendedContacts.get(0);
    }

    public Nickname getFirstRoster() {
        return this.rosters == null || this.rosters.isEmpty() ? null : this.rosters.get(0);
    }


    public BaseInfo getFirstAltContact() { return this.altContacts == null || this.altContacts.isEmpty() ? null : this.altContacts.get(0); }

    public Nickname getFirstExtraItem() {
        return this.extraItems == null || this.extraItems.isEmpty() ? null : this.extraItems.get(0);
    }

    public VCardDetails getFirstExtendedItem() {
        return this.extendedItems == null || this.extendedItems.isEmpty() ? null : this.extendedItems.get(0);
    }

    public ContactUpdateEvent getFirstPendingItem() {
        return this.pendingItems == null || this.pendingItems.isEmpty() ? null : this.pendingItems.get(0);
    }

    /**
     * Reuses the existing list, creating one only if it is null, and leaves it holding just this
     * contact; a null argument still becomes the single element. ChatItem(AvatarViewState) shares
     * this list object, so the change shows there too.
     */
    public void setContact(BaseInfo contact) {
        if (this.contacts == null) {
            this.contacts = new ArrayList<>();
        }
        if (!this.contacts.isEmpty()) {
            this.contacts.clear();
        }

        this.contacts.add(contact);
    }

    /**
     * Uses the same replace-with-one rule as setContact, for the extended-contact list.
     */
    public void setExtendedContact(VCardDetails extendedContact) {
        if (this.extendedContacts == null) {
            this.extendedContacts = new ArrayList<>();
        }
        if (!this.extendedContacts.isEmpty()) {
            this.extendedContacts.clear();
        }

        this.extendedContacts.add(extendedContact);
    }

    public int describeContents() {
        return 0;
    }

    @NonNull
    public String toString() {
        // Prints lastMessage as a literal null, since this class has no such field.
        return "RosterFull{roster=" + this.roster +
                ", lastMessage=" + null +
                ", contacts=" + this.contacts +
                ", contactsExtended=" + this.extendedContacts +
                ", hasSubChat=" + this.hasSubChat+
                ", isCellContact=" + this.cellContact+
                ", wasAnonymous=" + this.anonymous +
                ", online=" + this.online +
                '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.roster, flags);
        if (this.position == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.position);
        }
        parcel.writeTypedList(this.contacts);
        parcel.writeTypedList(this.rosters);
        parcel.writeParcelable(this.info, flags);
        // The length is written first so the reader knows whether a byte array follows; nothing
        // follows for a null or empty photo.
        parcel.writeInt(this.photo != null? this.photo.length : 0);
        if (this.photo != null && this.photo.length > 0) {
            parcel.writeByteArray(this.photo);
        }
        parcel.writeTypedList(this.media);
        parcel.writeTypedList(this.extendedContacts);
        parcel.writeTypedList(this.altContacts);
        parcel.writeTypedList(this.extendedItems);
        parcel.writeTypedList(this.extraItems);
        // Boolean encoding: 0 for null, 1 for true, 2 for false, decoded by the constructor's
        // ternaries.
        parcel.writeByte((byte) (this.hasSubChat == null ? 0 : this.hasSubChat? 1 : 2));
        parcel.writeByte((byte) (this.cellContact == null? 0 : this.cellContact? 1 : 2));
        parcel.writeByte((byte) (this.anonymous == null? 0 : this.anonymous? 1 : 2));
        if(this.online == null){
            parcel.writeByte((byte)0);
        }else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.online.name());
        }
    }

    public static final Creator<AvatarViewState> CREATOR = new Creator() {
        public AvatarViewState createFromParcel(Parcel parcel) {
            return new AvatarViewState(parcel);
        }

        public AvatarViewState[] newArray(int size) {
            return new AvatarViewState[size];
        }
    };
}
