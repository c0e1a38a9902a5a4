/*
 * Holds the unsent draft text for one roster, keyed by its rosterJid string. Equality covers both
 * fields, and DraftEntityCreator provides Parcelable support. writeToParcel writes rosterJid then
 * text, and createFromParcel reads them back in that order into the checking constructor.
 */
package app.roster;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class DraftEntity implements Parcelable {
    @NonNull
    public String rosterJid;
    public String text;

    public DraftEntity(@NonNull String rosterJid, String text) {
        // Throws at once when rosterJid is null; text may be null.
        Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
        this.rosterJid = rosterJid;
        this.text = text;
    }

    public final String getText() {
        return text;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof DraftEntity) {
                if (Intrinsics.areEqual((this).rosterJid, ((DraftEntity) obj).rosterJid) && Intrinsics.areEqual((this).text, ((DraftEntity) obj).text)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        String value = this.rosterJid;
        // Uses the 31-based combination with null counted as 0. For example, rosterJid "a" (hash
        // 97) with null text gives 31 * 97 + 0 = 3007.
        int result = value != null ? value.hashCode() : 0;
        value = this.text;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
    @Override
    public String toString() {
        return "DraftEntity(rosterJid=" + this.rosterJid + ", text=" + this.text + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.rosterJid);
        parcel.writeString(this.text);
    }

    public static final Creator<DraftEntity> CREATOR = new DraftEntity.DraftEntityCreator();

    public static final class DraftEntityCreator implements Creator<DraftEntity> {
        @Override
        public DraftEntity createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Arguments are evaluated left to right, so the first string read becomes rosterJid
            // and the second becomes text. A null first string makes the constructor throw.
            return new DraftEntity(in.readString(), in.readString());
        }


        @Override
        public DraftEntity[] newArray(int size) {
            return new DraftEntity[size];
        }
    }
}
