/*
 * Holds a contact's basic identity and presence data: jid, nickname, user id, phone hash, status,
 * avatar data, owner and last-seen time. It lets this data be passed through a Parcel. Instances
 * come from a copy constructor, from a MemberItem, from a jid alone, or from a parcel written by
 * writeToParcel; the Parcel constructor must keep that method's field order. equals and hashCode
 * use the same nine fields and leave out avatarFile, avatarUrl and ownerHash.
 */
package user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

public class BaseInfo implements Parcelable {

    public enum PresenceStatus {
        OFFLINE,
        ONLINE,
        ANONYMOUS,
        ANONYMOUS_OPEN,
        NOT_IN_LIST,
        NON;
    }

    /**
     * Copies every field except avatarUrl, and userInfo must not be null. lastSeen ends up as the
     * same Date object, so changing that Date through one instance changes it for both.
     */
    public BaseInfo(BaseInfo userInfo) {
        this.jid = userInfo.jid;
        this.nickName = userInfo.nickName;
        this.userId = userInfo.userId;
        this.phoneHash = userInfo.phoneHash;
        this.status = userInfo.status;
        this.anonymousDisabled = userInfo.anonymousDisabled;
        this.ownerJid = userInfo.ownerJid;
        this.avatarFile = userInfo.avatarFile;
        this.avatarHash = userInfo.avatarHash;
        this.ownerHash = userInfo.ownerHash;
        this.lastSeen= userInfo.lastSeen;
    }

    /**
     * A null member leaves every field at its default. Otherwise phoneHash, ownerJid, ownerHash
     * and avatarUrl stay null and anonymousDisabled stays false, because they are not copied from
     * the MemberItem.
     */
    public BaseInfo(MemberItem userInfo){
        if (userInfo != null) {
            this.jid = userInfo.jid;
            this.nickName = userInfo.nickName;
            this.userId = userInfo.userId;
            this.status = userInfo.status;
            this.avatarFile = userInfo.avatarFile;
            this.avatarHash = userInfo.avatarHash;
            this.lastSeen = userInfo.lastSeen;
        }
    }

    public BaseInfo(){}
    public BaseInfo(Parcel i) {
        String id =  i.readString();
        // A null jid read from the parcel becomes an empty string, so jid is never null after
        // unparcelling.
        this.jid = id != null ? id : "";
        this.nickName = i.readString();
        this.phoneHash = i.readString();
        this.userId = i.readString();
        this.anonymousDisabled = i.readInt() == 1;
        String s = i.readString();
        // status is stored as the name of its enum constant. valueOf turns the name back into the
        // constant and throws IllegalArgumentException for a name that no constant has.
        if(s != null) this.status = PresenceStatus.valueOf(s);
        this.ownerJid = i.readString();
        this.avatarFile = i.readString();
        this.avatarHash = i.readString();
        this.ownerHash = i.readString();
        // -1 marks a missing date
        long l = i.readLong();
        this.lastSeen = l == -1? null : new Date(l);
    }

    public BaseInfo(String jid) {
        this.jid = jid;
    }

    /** True when the user has a published avatar (its hash is set). */
    public boolean hasAvatar() {
        return avatarHash != null && !avatarHash.isEmpty();
    }

    public String getJid() {
        return jid;
    }

    public boolean isAnonymous() {
        // True when the jid contains the text anonymous anywhere; jid must not be null here, as it
        // is after new BaseInfo().
        return jid.contains("anonymous");
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String jid;

    public String avatarFile;
    /** The avatar's address, as the group members list reads it (MemberDataSource). */
    public String avatarUrl;
    public String avatarHash;
    public String userId;
    public PresenceStatus status;
    public boolean anonymousDisabled;
    public String phoneHash;
    public String nickName;
    public String ownerJid;
    public String ownerHash;
    public Date lastSeen;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass, unlike instanceof, means a BaseInfo is never equal to an instance of
        // a subclass.
        if (o == null || getClass() != o.getClass()) return false;

        BaseInfo entity = (BaseInfo) o;

        if (anonymousDisabled != entity.anonymousDisabled) return false;
        if (!Objects.equals(jid, entity.jid)) return false;
        if (!Objects.equals(nickName, entity.nickName)) return false;
        if (!Objects.equals(phoneHash, entity.phoneHash)) return false;
        if (!Objects.equals(userId, entity.userId)) return false;
        if (!Objects.equals(status, entity.status)) return false;
        if (!Objects.equals(ownerJid, entity.ownerJid)) return false;
        if (!Objects.equals(avatarHash, entity.avatarHash)) return false;
        return Objects.equals(lastSeen, entity.lastSeen);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public int hashCode() {
        // Objects.hash puts the nine values into an array and combines them with 31 as the
        // multiplier. Because it uses the same fields as equals, equal objects always get equal
        // hashes.
        int result = Objects.hash(jid, nickName, phoneHash, userId, status, anonymousDisabled, ownerJid, avatarHash, lastSeen);
        return result;
    }

    @Override
    public String toString() {
        return "UserEntity{" +
                ", jid='" + jid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", phoneHash='" + phoneHash + '\'' +
                ", userId='" + userId + '\'' +
                ", anonymousDisable='" + anonymousDisabled + '\'' +
                ", ownerJID='" + ownerJid + '\'' +
                ", status=" + status +
                ", avatarHash=" + avatarHash +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // avatarUrl is not written, so it is null after a round trip through a parcel.
        dest.writeString(this.jid);
        dest.writeString(this.nickName);
        dest.writeString(this.phoneHash);
        dest.writeString(this.userId);
        dest.writeInt(this.anonymousDisabled ? 1 : 0);
        // A null status is written as a null string, which the Parcel constructor leaves as a null
        // status.
        dest.writeString(this.status !=null? this.status.name() : null);
        dest.writeString(this.ownerJid);
        dest.writeString(this.avatarFile);
        dest.writeString(this.avatarHash);
        dest.writeString(this.ownerHash);
        dest.writeLong(this.lastSeen!= null? this.lastSeen.getTime() : -1);
    }

    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel source) {
            return new BaseInfo(source);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };

    public String getAvatarHash() {
        return this.avatarHash;
    }

    public String getAvatarFile() {
        return this.avatarFile;
    }
}
