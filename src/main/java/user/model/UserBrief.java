/*
 * Holds four display strings (label, subtitle, caption and url) and passes them through a Parcel
 * in that order, which writeToParcel and the Parcel constructor must both keep.
 */
package user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBrief implements Parcelable {
    public String label;
    public String subtitle;
    public String caption;
    public String url;

    public UserBrief() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.subtitle);
        dest.writeString(this.caption);
        dest.writeString(this.url);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; any of them may be null.
     */
    public UserBrief(Parcel in) {
        this.label = in.readString();
        this.subtitle = in.readString();
        this.caption = in.readString();
        this.url = in.readString();
    }

    public static final Creator<UserBrief> CREATOR = new Creator<UserBrief>() {
        @Override
        public UserBrief createFromParcel(Parcel source) {
            return new UserBrief(source);
        }

        @Override
        public UserBrief[] newArray(int size) {
            return new UserBrief[size];
        }
    };
}
