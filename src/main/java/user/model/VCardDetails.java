/*
 * Holds a user's vCard-style details and passes them through a Parcel: numeric id, jid, names,
 * phone, email, nickname, about text and two hide flags. writeToParcel and the Parcel constructor
 * follow one field order, ending with the two flag bytes and then about. Each nullable Boolean
 * travels as one byte so that null survives the trip.
 */
package user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VCardDetails implements Parcelable {

    public int userId;
    public String jid;
    public String fullName;
    public String givenName;
    public String familyName;
    public String phone;
    public String email;
    public  Boolean hidePhone;
    public Boolean hideEmail;
    public String nickname;
    /** The about text, as the group members list reads it (MemberDataSource). */
    public String about;

    public VCardDetails() {
    }

    public String getGivenName() {
        return this.givenName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UserExtendedEntity{" +
                "id=" + userId +
                ", jid='" + jid + '\'' +
                ", fullName='" + fullName + '\'' +
                ", givenName='" + givenName + '\'' +
                ", familyName='" + familyName + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", hidePhone=" + hidePhone +
                ", hideEmail=" + hideEmail +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.jid);
        dest.writeString(this.fullName);
        dest.writeString(this.givenName);
        dest.writeString(this.familyName);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.nickname);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (this.hidePhone == null ? 0 : this.hidePhone ? 1 : 2));
        dest.writeByte((byte) (this.hideEmail == null ? 0 : this.hideEmail ? 1 : 2));
        dest.writeString(this.about);
    }

    public VCardDetails(Parcel in) {
        // userId is a primitive int, so unlike the two Boolean flags it needs no null marker.
        this.userId = in.readInt();
        this.jid = in.readString();
        this.fullName = in.readString();
        this.givenName = in.readString();
        this.familyName = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
        this.nickname = in.readString();
        byte b = in.readByte();
        // Byte 1 gives true, 0 gives null, and any other value, such as 2, gives false. hidePhone
        // is read before hideEmail because that is the order they were written in.
        this.hidePhone = (b == 0 ? null : b == 1);
        b = in.readByte();
        this.hideEmail = (b == 0 ? null : b == 1);
        this.about = in.readString();
    }

    public static final Creator<VCardDetails> CREATOR = new Creator<VCardDetails>() {
        @Override
        public VCardDetails createFromParcel(Parcel source) {
            return new VCardDetails(source);
        }

        @Override
        public VCardDetails[] newArray(int size) {
            return new VCardDetails[size];
        }
    };
}
