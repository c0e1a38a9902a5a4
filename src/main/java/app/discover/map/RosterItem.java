/*
 * Map marker item for one group: it carries the group record, its avatar bytes, a fixed position
 * and two flags, and can be written to and rebuilt from a Parcel.
 */
package app.discover.map;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import app.roster.GroupInfo;

import kotlin.jvm.internal.Intrinsics;

final public class RosterItem implements ClusterItem, Parcelable {
    public static final Parcelable.Creator<RosterItem> CREATOR = new RosterItemCreator();

    /**
     * No title or snippet is offered to the clustering library.
     */
    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return null;
    }

    public LatLng getPosition() {
        return this.position;
        }

    public final GroupInfo roster;
    /**
     * Mutable and nullable; the parcel round trip keeps a null array null.
     */
    public byte[] avatar;

    public boolean isSelected;
    /**
     * When set, ClusterRenderer keeps the item out of distance clustering.
     */
    public boolean isNotClusterable;
    public final LatLng position;

    public RosterItem(GroupInfo roster, byte[] avatar, LatLng mPosition,
                       boolean isSelected, boolean isNotClusterable ) {
        Intrinsics.checkNotNullParameter(roster, "roster");

        // Only roster and position are required; avatar may be null.
        Intrinsics.checkNotNullParameter(mPosition, "mPosition");
        this.roster = roster;
        this.avatar = avatar;
        this.position = mPosition;
        this.isSelected = isSelected;
        this.isNotClusterable = isNotClusterable;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in createFromParcel; booleans are stored as ints
     * 1 or 0.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.roster.writeToParcel(parcel, 0);
        parcel.writeByteArray(this.avatar);
        this.position.writeToParcel(parcel, 0);
        parcel.writeInt(this.isSelected ? 1 : 0);
        parcel.writeInt(this.isNotClusterable ? 1 : 0);
    }

    public static final class RosterItemCreator implements Parcelable.Creator {
        public Object createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the reads happen in the written order.
            RosterItem item = new RosterItem(GroupInfo.CREATOR.createFromParcel(in), in.createByteArray(),
                     LatLng.CREATOR.createFromParcel(in),
                    in.readInt() != 0 , in.readInt() != 0);
            return item;
        }

        public Object[] newArray(int size) {
            return new RosterItem[size];
        }
    }
}
