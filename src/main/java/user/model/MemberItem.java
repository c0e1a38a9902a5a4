/*
 * Holds one contact row for a member list, with identity, avatar, presence and ownership data, and
 * passes part of it through a Parcel. Only jid, nickName, userId, avatarHash, ownerJid and
 * anonymousDisabled are written and read back. avatarFile, status, lastSeen and isMember therefore
 * return to their defaults after unparcelling.
 */
package user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MemberItem implements Parcelable {

    public String jid;

    public String avatarFile;
    public String avatarHash;
    public String nickName;
    public BaseInfo.PresenceStatus status;
    public Date lastSeen;

    public String ownerJid;

    public Boolean anonymousDisabled;
    public String userId;

    /** True when this contact already belongs to the group a contact list is shown for. */
    public boolean isMember;

    public MemberItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.jid);
        dest.writeString(this.nickName);
        dest.writeString(this.userId);
        dest.writeString(this.avatarHash);
        dest.writeString(this.ownerJid);
        // Three states fit in one byte: 0 for null, 1 for true and 2 for false. When reading, any
        // non-zero byte other than 1 turns into false.
        dest.writeByte((byte) (this.anonymousDisabled == null ? 0 : this.anonymousDisabled ? 1 : 2));
    }

    public MemberItem(Parcel in) {
        this.jid = in.readString();
        this.nickName = in.readString();
        this.userId = in.readString();
        this.avatarHash = in.readString();
        this.ownerJid = in.readString();
        byte b = in.readByte();
        this.anonymousDisabled = (b == 0 ? null : b == 1);
    }

    public static final Creator<MemberItem> CREATOR = new Creator<MemberItem>() {
        @Override
        public MemberItem createFromParcel(Parcel source) {
            return new MemberItem(source);
        }

        @Override
        public MemberItem[] newArray(int size) {
            return new MemberItem[size];
        }
    };
}
