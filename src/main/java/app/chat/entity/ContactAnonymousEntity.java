/*
 * Describes one anonymous contact as a jid with open, active, blocked and visible flags, a roster
 * JID and an item id, and carries it across Android parcels. Instances come from the full
 * constructor or from a bit-mask constructor that swaps chosen arguments for defaults. They can
 * also come from a contact and a media message, where the roster JID is derived from whichever of
 * the message's chat, group or nearby values is set. equals and hashCode cover all seven fields,
 * and writeToParcel and CREATOR must keep the same field order.
 */
package app.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import chat.message.ext.MediaMessage;
import app.util.array.j;
import user.model.BaseInfo;

public final class ContactAnonymousEntity  implements Parcelable {

    public String jid;

    public boolean isOpen;

    public String rosterJID;

    public boolean active;

    public boolean blocked;

    public boolean visible;

    public String itemId;

    public ContactAnonymousEntity(String jid, boolean isOpen, String rosterJID, boolean active,
        boolean blocked, boolean visible, String itemId) {

        j.e(jid, "jid");

        this.jid = jid;
        this.isOpen = isOpen;
        this.rosterJID = rosterJID;
        this.active = active;
        this.blocked = blocked;
        this.visible = visible;
        this.itemId = itemId;
    }

    /** An anonymous record from a roster item: not blocked, not visible, no item id yet. */
    public ContactAnonymousEntity(String jid, boolean isOpen, String rosterJID, boolean active) {
        this(jid, isOpen, rosterJID, active, false, false, null);
    }

    // Every field whose bit is set in flags takes its default value instead of the argument.
    public ContactAnonymousEntity(String jid, boolean isOpen, String rosterJID, boolean active,
            boolean blocked, boolean visible, String itemId, int flags) {
        // Bit 1 is never tested, so jid always keeps its argument; for example flags 0x12 resets
        // isOpen and blocked and keeps the rest.
        this(jid, (flags & 2) != 0 ? false : isOpen, (flags & 4) != 0 ? null : rosterJID,
                (flags & 8) != 0 ? false : active, (flags & 0x10) != 0 ? false : blocked,
                (flags & 0x20) != 0 ? false : visible, (flags & 0x40) != 0 ? null : itemId);
    }

    public ContactAnonymousEntity(BaseInfo contact, MediaMessage item) {

        // Flags 126 is 2 + 4 + 8 + 0x10 + 0x20 + 0x40, so every field but jid starts at its
        // default and is then set by the lines below.
        this (
            checkedJid(contact, item),
            false, null, false, false, false, null,
            126
        );

        // isOpen is true only for the ANONYMOUS_OPEN status, while active is forced true for any
        // message-based record.
        this.isOpen = contact.status == BaseInfo.PresenceStatus.ANONYMOUS_OPEN;
        this.active = true;
        this.blocked = false;
        this.visible = false;
        this.itemId = item.name;

        // The first non-null of chat, group and nearby picks the roster JID: chat and group values
        // each get their own domain suffix appended, and nearby maps to one fixed JID that does
        // not include the nearby value.
        if (item.chat != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(item.chat).append("@chat.messenger.example");
            this.rosterJID = builder.toString();
        } else {
            if (item.group != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(item.group).append("@muc.chat.messenger.example");
                this.rosterJID = builder.toString();
            } else {
                if (item.nearby == null) {
                    // With none of the three set, rosterJID stays null from the delegated
                    // constructor.
                    return;
                }
                this.rosterJID = "near.chat.messenger.example";
            }
        }
    }

    // Null checks of the arguments have to run before the delegating constructor call.
    private static String checkedJid(BaseInfo contact, MediaMessage item) {
         j.e(contact, "contact");
         j.e(item, "item");
         String jid = contact.jid;
         j.d(jid, "contact.jid");
         return jid;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof ContactAnonymousEntity) &&
                j.a(this.jid, ((ContactAnonymousEntity)other).jid) &&
                this.isOpen == ((ContactAnonymousEntity)other).isOpen &&
                j.a(this.rosterJID, ((ContactAnonymousEntity)other).rosterJID) &&
                this.active == ((ContactAnonymousEntity)other).active &&
                this.blocked == ((ContactAnonymousEntity)other).blocked &&
                this.visible == ((ContactAnonymousEntity)other).visible &&
                j.a(this.itemId, ((ContactAnonymousEntity)other).itemId);
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.jid != null ? this.jid.hashCode() : 0;
        // Folds the fields in declaration order with multiplier 31, booleans as 1 or 0 and null
        // strings as 0, so equal records hash equal.
        hashCode = 31 * hashCode + (this.isOpen ? 1 : 0);
        String tmp = this.rosterJID;
        hashCode = 31 * (31 * (31 * (31 * (31 * hashCode + (tmp != null ? tmp.hashCode() : 0)) +
            (this.active ? 1 : 0)) + (this.blocked ? 1 : 0)) +
            (this.visible ? 1 : 0)) +
            (this.itemId != null ? this.itemId.hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Prints only jid, isOpen and rosterJID, so records that differ in other fields can print
        // alike.
        builder.append("ContactAnonymousEnt(jid='")
               .append(this.jid)
               .append("', isOpen=")
               .append(this.isOpen)
               .append(", rosterJID=")
               .append(this.rosterJID).append(')');
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        j.e(parcel, "parcel");
        // Field order here must match the reads in CREATOR; booleans travel as ints 1 or 0.
        parcel.writeString(jid);
        parcel.writeInt(isOpen ? 1 : 0);
        parcel.writeString(rosterJID);
        parcel.writeInt(active ? 1 : 0);
        parcel.writeInt(blocked ? 1 : 0);
        parcel.writeInt(visible ? 1 : 0);
        parcel.writeString(itemId);
    }

    public static final Creator<ContactAnonymousEntity> CREATOR = new Creator<ContactAnonymousEntity>() {
        @Override
        public ContactAnonymousEntity createFromParcel(Parcel in) {
            j.e(in, "in");
            // Java evaluates arguments left to right, so the reads follow the write order; any
            // non-zero int reads as true.
            return new ContactAnonymousEntity(
                    in.readString(),
                    in.readInt() != 0,
                    in.readString(),
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readInt() != 0,
                    in.readString());
        }

        @Override
        public ContactAnonymousEntity[] newArray(int size) {
            return new ContactAnonymousEntity[size];
        }
    };
}
