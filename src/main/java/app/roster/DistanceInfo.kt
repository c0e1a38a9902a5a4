/*
 * Pairs an optional distance amount with its unit and lets the pair be passed in a Parcel;
 * equality covers both parts.
 */
package app.roster

import android.os.Parcel
import android.os.Parcelable

class DistanceInfo(val value: Int?, val type: DistanceUnit) :
    Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DistanceInfo

        if (value != other.value) return false
        if (type != other.type) return false

        return true
    }

    /**
     * A null value hashes like 0, so null and 0 with the same unit share a hash but are still
     * unequal under equals.
     */
    override fun hashCode(): Int {
        var result = value ?: 0
        result = 31 * result + type.hashCode()
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
        // The unit is stored by enum name and read back with valueOf, which throws on a name with
        // no matching constant, so renaming a constant breaks parcels written with the old name.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DistanceInfo> {
        override fun createFromParcel(parcel: Parcel): DistanceInfo {
            return DistanceInfo(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                DistanceUnit.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<DistanceInfo?> {
            return arrayOfNulls(size)
        }
    }

}
