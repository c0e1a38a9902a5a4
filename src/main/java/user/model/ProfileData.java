/*
 * Bundles a VCardDetails profile with a list of BaseInfo entries and a text field, and passes them
 * through a Parcel. Callers add entries with addBaseInfo, which creates the list on first use.
 * They read the first entry through getFirstBaseInfo, getBaseInfo or getMention. rawData is not
 * parcelled and is null after a round trip.
 */
package user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProfileData implements Parcelable {

    public VCardDetails user;
    public List<BaseInfo> baseInfos;
    public String extraInfo;
    public byte[] rawData;

    public ProfileData() {}

    public BaseInfo getFirstBaseInfo() {
        if(baseInfos != null && !baseInfos.isEmpty())
                return baseInfos.get(0);
        return null;
    }

    /** The first entry, as getFirstBaseInfo(); search results hold one. */
    public BaseInfo getBaseInfo() {
        return getFirstBaseInfo();
    }

    public String getMention() {
        // Returns "@" plus the first entry's userId, or an empty string when there is no entry. A
        // null userId gives "@null" through string concatenation.
        return getFirstBaseInfo() != null ? "@" + getFirstBaseInfo().userId : "";
    }

    public void addBaseInfo(BaseInfo userInfo) {
        if(baseInfos == null)
            baseInfos = new ArrayList<>();
        baseInfos.add(userInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.baseInfos);
        dest.writeString(this.extraInfo);
    }

    public ProfileData(Parcel in) {
        this.user = in.readParcelable(VCardDetails.class.getClassLoader());
        // A list written by writeTypedList comes back as a new ArrayList, or as null if a null
        // list was written.
        this.baseInfos = in.createTypedArrayList(BaseInfo.CREATOR);
        this.extraInfo = in.readString();
    }

    @Override
    public String toString() {
        return "UserFull{" +
                "user=" + user +
                ", baseInfos=" + baseInfos +
                '}';
    }

    public static final Creator<ProfileData> CREATOR = new Creator<ProfileData>() {
        @Override
        public ProfileData createFromParcel(Parcel source) {
            return new ProfileData(source);
        }

        @Override
        public ProfileData[] newArray(int size) {
            return new ProfileData[size];
        }
    };
}
