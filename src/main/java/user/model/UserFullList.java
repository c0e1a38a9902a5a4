/*
 * Pairs a BaseInfo with a list of VCardDetails and a text field, and passes all three through a
 * Parcel in the order baseInfo, users, extraInfo. getFirstUser returns the first VCardDetails, or
 * null when the list is null or empty.
 */
package user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserFullList implements Parcelable {
    public BaseInfo baseInfo;
    public List<VCardDetails> users;
    public String extraInfo;

    public UserFullList() {}

    public VCardDetails getFirstUser() {
        if(users != null && !users.isEmpty())
            return users.get(0);
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.baseInfo, flags);
        dest.writeTypedList(this.users);
        dest.writeString(this.extraInfo);
    }

    public UserFullList(Parcel in) {
        // readParcelable uses BaseInfo's class loader to find its CREATOR. A null baseInfo written
        // by writeParcelable comes back as null.
        this.baseInfo = in.readParcelable(BaseInfo.class.getClassLoader());
        this.users = in.createTypedArrayList(VCardDetails.CREATOR);
        this.extraInfo = in.readString();
    }

    @Override
    public String toString() {
        return "UserFull{" +
                "users=" + users +
                ", baseInfo=" + baseInfo +
                '}';
    }

    public static final Creator<UserFullList> CREATOR = new Creator<UserFullList>() {
        @Override
        public UserFullList createFromParcel(Parcel source) {
            return new UserFullList(source);
        }

        @Override
        public UserFullList[] newArray(int size) {
            return new UserFullList[size];
        }
    };
}
