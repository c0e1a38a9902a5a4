/*
 * Holds one chat-list row's data, parcelled for Android components and also built from an
 * AvatarViewState. writeToParcel and the Parcel constructor share one field order that acts as the
 * wire format, and CREATOR rebuilds items through that constructor. Only some fields travel in the
 * parcel: rosters, lastMessage, pendingItems, anonymous, hidden, initials, cachedStream and
 * membersCount stay in memory and come back null. The getFirst* helpers return null when their
 * list is null or empty.
 */
package app.roster;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.entity.ContactUpdateEvent;
import app.chat.model.Nickname;
import app.chat.model.message.ChatMessageItem;
import user.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class ChatItem implements Parcelable {
    public List<GroupInfo> rosters;
    public GroupInfo roster;
    @Nullable
    public String x;
    public List<BaseInfo> contacts;
    public ChatMessageItem lastMessage;
    public List<DraftEntity> drafts;
    public DistanceInfo info;
    public List<Nickname> mediaItems;
    public List<RosterMediaEntity> media;
    public List<BaseInfo> altContacts;
    public List<Nickname> extraItems;
    public Boolean hasSubChat;
    public Boolean cellContact;
    public List<ContactUpdateEvent> pendingItems;
    public Boolean anonymous;
    public BaseInfo.PresenceStatus online;
    @Nullable
    public Integer position;
    public Boolean hidden;
    public byte[] photo;
    /** Up to two upper-case initials of the roster name, set by the chat list. */
    public String initials;
    /** The last distance resolved for this chat, shown until a new one arrives. */
    public DistanceInfo cachedStream;
    /** Search results: the room's member count as the server gives it. */
    public Integer membersCount;


    public ChatItem(){
        super();
    }

    /**
     * Reads in writeToParcel's order: roster, x, contacts, drafts, info and the three remaining
     * lists, then position, the two tri-state flags, presence and photo. Any change must be made
     * on both sides.
     */
    public ChatItem(Parcel in) {
        this.roster = in.readParcelable(GroupInfo.class.getClassLoader());
        this.x = in.readString();
        this.contacts = in.createTypedArrayList(BaseInfo.CREATOR);
        this.drafts = in.createTypedArrayList(DraftEntity.CREATOR);
        this.info = in.readParcelable(DistanceInfo.class.getClassLoader());
        this.mediaItems =  in.createTypedArrayList(Nickname.CREATOR);
        this.media = in.createTypedArrayList(RosterMediaEntity.CREATOR);
        this.altContacts = in.createTypedArrayList(BaseInfo.CREATOR);
        this.extraItems = in.createTypedArrayList(Nickname.CREATOR);
        // A flag byte of 1 comes before the int; for any other byte, position stays null.
        if (in.readByte() == 1)
        this.position = in.readInt();

        byte hasSubChatByte = in.readByte();
        // Byte 0 decodes to null, 1 to true, and anything else (2 on write) to false.
        this.hasSubChat = (hasSubChatByte == 0)? null : Boolean.valueOf(hasSubChatByte == 1);

        byte cellContactByte = in.readByte();
        this.cellContact = (cellContactByte == 0)? null : Boolean.valueOf(cellContactByte == 1);

        if (in.readByte() == 1) {
            // Presence is sent by enum name, so valueOf throws if the name matches no
            // PresenceStatus constant.
            this.online = BaseInfo.PresenceStatus.valueOf(in.readString());
        }
        int photoSize = in.readInt();
        // Size 0 stands for both null and empty, so an empty photo reads back as null. The array
        // is sized to the written length before readByteArray fills it.
        if (photoSize > 0) {
            this.photo = new byte[photoSize];
            in.readByteArray(photo);
        }
    }

    /**
     * Copies references, not list contents: a non-null contacts list is the same object in both,
     * so setContact on either side changes both. The source's rosters maps to mediaItems here; x,
     * drafts and cellContact are not assigned and keep null.
     */
    public ChatItem(AvatarViewState avatarViewState) {
        this.roster = avatarViewState.roster;
        this.contacts = avatarViewState.contacts;
        this.mediaItems = avatarViewState.rosters;
        this.extraItems = avatarViewState.extraItems;
        this.media = avatarViewState.media;
        this.altContacts = avatarViewState.altContacts;
        this.pendingItems = avatarViewState.pendingItems;
        this.hasSubChat = avatarViewState.hasSubChat;
        this.online = avatarViewState.online;
        this.lastMessage = null;
        this.anonymous = null;
        this.position = avatarViewState.position;
        this.info = avatarViewState.info;
        this.hidden = null;
        this.photo = avatarViewState.photo;
    }

    public Boolean getHidden() {
        return hidden;
    }

    public BaseInfo getFirstContact() {
        return this.contacts == null || this.contacts.isEmpty() ? null : this.contacts.get(0);
    }

    /** The contact setContact put there: the first of contacts, or null. */
    public BaseInfo getContact() {
        return getFirstContact();
    }

    public BaseInfo getFirstAltContact() {
        return this.altContacts == null || this.altContacts.isEmpty() ? null : this.altContacts.get(0);
    }

    public DistanceInfo getInfo() {
        return this.info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DraftEntity getFirstDraft() {
        return this.drafts == null || this.drafts.isEmpty() ? null : this.drafts.get(0);
    }

    public ChatMessageItem getLastMessage() {
        return this.lastMessage;
    }

    public Integer getPosition() {
        return this.position;
    }

    public Boolean getAnonymous() {
        return this.anonymous;
    }

    public BaseInfo.PresenceStatus getOnline() {
        return this.online;
    }

    public GroupInfo getRoster() {
        return this.roster;
    }

    public ContactUpdateEvent getFirstPendingItem() {
        return this.pendingItems == null || this.pendingItems.isEmpty() ? null : this.pendingItems.get(0);
    }

    public String getX() {
        return this.x;
    }

    /**
     * Keeps the list object, creating it only when null, and leaves exactly one element: the given
     * contact, which may be null. getContact and getFirstContact then return it.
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

    @NonNull
    public String toString() {
        // Shows only roster, lastMessage, contacts, hasSubChat and online; the other fields are
        // left out.
        return "RosterFull{" +
                "roster=" + this.roster +
                ", lastMessage=" + this.lastMessage +
                ", contacts=" + this.contacts +
                ", hasSubChat=" + this.hasSubChat +
                ", online=" + this.online +
                '}';
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.roster, flags);
        parcel.writeString(this.x);
        parcel.writeTypedList(this.contacts);
        parcel.writeTypedList(this.drafts);
        parcel.writeParcelable(this.info, flags);
        parcel.writeTypedList(this.mediaItems);
        parcel.writeTypedList(this.media);
        parcel.writeTypedList(this.altContacts);
        parcel.writeTypedList(this.extraItems);
        if (this.position == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.position);
        }
        // Tri-state encoding: 0 for null, 1 for true, 2 for false.
        parcel.writeByte((byte) (this.hasSubChat == null ? 0 : this.hasSubChat? 1 : 2));
        parcel.writeByte((byte) (this.cellContact == null? 0 : this.cellContact? 1 : 2));
        if (this.online == null) {
            parcel.writeByte((byte)0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeString(this.online.name());
        }

        // The length int goes first so the reader can skip the byte array when the photo is null
        // or empty.
        parcel.writeInt(this.photo != null? this.photo.length : 0);
        if (this.photo != null && this.photo.length > 0) {
            parcel.writeByteArray(this.photo);
        }
    }

    /**
     * Android uses CREATOR to rebuild a ChatItem from a parcel; it hands the parcel to the Parcel
     * constructor.
     */
    public static final Creator<ChatItem> CREATOR = new Creator() {
        public ChatItem createFromParcel(Parcel parcel) {
            return new ChatItem(parcel);
        }

        public ChatItem[] newArray(int size) {
            return new ChatItem[size];
        }
    };
}
