/*
 * Carries an optional jid, contact id and nickname, and lets Android pass it between components as
 * a Parcelable. writeToParcel writes each nullable Long as a presence byte followed by the value
 * when present, and ends with the string. The Parcel constructor, reached through CREATOR, reads
 * the same fields in the same order, so both must change together. Equality and hashing cover all
 * three fields.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Nickname implements Parcelable {
    public static final Creator CREATOR = new Creator(null);
    public final Long jid;
    public Long contactId;
    public final String nickName;

    public Nickname(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A presence byte of 1 means a long follows; any other byte leaves the field null and
        // reads nothing more for it.
        this.jid = parcel.readByte() == ((byte) 1) ? Long.valueOf(parcel.readLong()) : null;
        Long valueOf = parcel.readByte() == ((byte) 1) ? Long.valueOf(parcel.readLong()) : null;
        this.contactId = valueOf;
        this.nickName = parcel.readString();
    }

    public Nickname(Long l, Long l2, String str) {
        this.jid = l;
        this.contactId = l2;
        this.nickName = str;
    }

    @Override
    public int describeContents() {
        // Returns 0 since the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Nickname) {
                Nickname nickname = (Nickname) other;
                if (Intrinsics.areEqual(jid, nickname.jid) && Intrinsics.areEqual(contactId, nickname.contactId) && Intrinsics.areEqual(nickName, nickname.nickName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Long jid = this.jid;
        // Folds jid, contactId and nickName as ((h1 * 31) + h2) * 31 + h3, with null counting as
        // 0.
        int hashCode = (jid != null ? jid.hashCode() : 0) * 31;
        Long l2 = this.contactId;
        int hashCode2 = (hashCode + (l2 != null ? l2.hashCode() : 0)) * 31;
        String nickName = this.nickName;
        if (nickName != null) {
            return nickName.hashCode() + hashCode2;
        } else {
            return hashCode2;
        }
    }

    @Override
    public final String toString() {
        StringBuilder F = new StringBuilder("UserDetail(jid=");
        F.append(this.jid);
        F.append(", contactID=");
        F.append(this.contactId);
        F.append(", nickName=");
        F.append(this.nickName);
        F.append(")");
        return F.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Long l = this.jid;
        // For example, jid null and contactId 5 write byte 0, byte 1, the long 5, then the
        // nickname.
        if (l != null) {
            parcel.writeByte((byte) 1);
            parcel.writeLong(l.longValue());
        } else {
            parcel.writeByte((byte) 0);
        }
        if (this.contactId != null) {
            parcel.writeByte((byte) 1);
            Long l2 = this.contactId;
            Intrinsics.checkNotNull(l2);
            parcel.writeLong(l2.longValue());
        } else {
            parcel.writeByte((byte) 0);
        }
        parcel.writeString(this.nickName);
    }

    /**
     * Android looks up the static CREATOR field to rebuild instances and arrays when unparcelling.
     */
    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Nickname(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            // Returns an array of nulls of length i for the framework to fill.
            return new Nickname[i];
        }
    }
}
