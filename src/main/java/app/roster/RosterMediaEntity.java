/*
 * Describes one media item attached to a roster: its id, the owning roster JID, and an optional
 * hash, uri and name, with value equality over all five. Only mediaId, rosterJid and uri cross a
 * parcel; the creator rebuilds hash and name as null. A parcelled copy therefore equals the
 * original only when both were null.
 */
package app.roster;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("WeakerAccess")
public final class RosterMediaEntity implements Parcelable {
	public long mediaId;
	@Nullable
	public String hash;
	@NonNull
	public String rosterJid;
	public String uri;
	@Nullable
	public String name;

	public RosterMediaEntity(long mediaId, @NonNull String rosterJid, @Nullable String hash, String uri, @Nullable String name) {
		Intrinsics.checkNotNullParameter(rosterJid, "rosterJid");
		this.mediaId = mediaId;
		this.rosterJid = rosterJid;
		this.hash = hash;
		this.uri = uri;
		this.name = name;
	}

	/**
	 * Bit flags replace the given values with defaults: 1 zeroes mediaId, 4 nulls hash, 8 nulls
	 * uri and 16 nulls name. Bit 2 is not tested, so rosterJid always passes through. Example:
	 * flags 9 (1 + 8) yields id 0 and a null uri.
	 */
	public RosterMediaEntity(long mediaId, String rosterJid, String hash, String uri, String name, int flags) {
		this((flags & 1) != 0 ? 0L : mediaId, rosterJid, (flags & 4) != 0 ? null : hash, (flags & 8) != 0 ? null : uri, (flags & 16) != 0 ? null : name);
	}

	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this != obj) {
			if (obj instanceof RosterMediaEntity) {
				if ((this).mediaId == ((RosterMediaEntity) obj).mediaId && Intrinsics.areEqual((this).rosterJid, ((RosterMediaEntity) obj).rosterJid) && Intrinsics.areEqual((this).hash, ((RosterMediaEntity) obj).hash) && Intrinsics.areEqual((this).uri, ((RosterMediaEntity) obj).uri) && Intrinsics.areEqual((this).name, ((RosterMediaEntity) obj).name)) {
					return true;
				}
			}

			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Combines all five fields 31-based, with null strings counting as 0, consistent with
		// equals.
		int result = java.lang.Long.hashCode(this.mediaId);
		int r = 31 * result;
		String value = this.rosterJid;
		int result0 = r + (value != null ? value.hashCode() : 0);
		r = 31 * result0;
		value = this.hash;
		result0 = r + (value != null ? value.hashCode() : 0);
		r = 31 * result0;
		value = this.uri;
		result0 = r + (value != null ? value.hashCode() : 0);
		r = 31 * result0;
		value = this.name;
		result0 = r + (value != null ? value.hashCode() : 0);
		return result0;
	}

	@Override
	@NonNull
	public String toString() {
		return "RosterMediaEntity(id=" + this.mediaId + ", rosterJid=" + this.rosterJid + ", hash=" + this.hash + ", uri=" + this.uri + ", name=" + this.name + ')';
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		Intrinsics.checkNotNullParameter(parcel, "parcel");
		parcel.writeLong(this.mediaId);
		parcel.writeString(this.rosterJid);
		parcel.writeString(this.uri);
	}

	public static final class RosterMediaEntityCreator implements Creator<RosterMediaEntity> {
		/**
		 * Takes an unused marker so CREATOR can be built with a null argument.
		 */
		public RosterMediaEntityCreator(DefaultConstructorMarker marker) {
			super();
		}

		public RosterMediaEntity createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			long mediaId = parcel.readLong();
			String readJid = parcel.readString();
			// A null jid string from the parcel becomes an empty string, which keeps rosterJid
			// non-null so the constructor's check passes.
			String rosterJid = readJid == null ? "" : readJid;
			Intrinsics.checkNotNullExpressionValue(rosterJid, "parcel.readString() ?: \"\"");
			// The third string written is read into uri; flags 20 leave hash and name null.
			return new RosterMediaEntity(mediaId, rosterJid, null, parcel.readString(),  null, 20);
		}

		public RosterMediaEntity[] newArray(int size) {
			return new RosterMediaEntity[size];
		}
	}

	@NonNull
	public static final RosterMediaEntityCreator CREATOR = new RosterMediaEntity.RosterMediaEntityCreator(null);

}
