/*
 * Holds one named, typed map point with an id. Equality and the hash cover all five fields, so
 * equal items share a hash bucket.
 */
package app.location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LocalizedLocationItem {
	public long item_id;
	public double latitude;
	public double longitude;
	@NonNull
	public AddressField type;
	@NonNull
	public String item_name;

	public LocalizedLocationItem(long item_id, double latitude, double longitude, @NonNull AddressField type, @NonNull String itemName) {
		// Kotlin's null check throws at once if type or itemName is null, so both fields start
		// non-null.
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(itemName, "itemName");
		this.item_id = item_id;

		this.latitude = latitude;
		this.longitude = longitude;
		this.type = type;
		this.item_name = itemName;
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		// The same object is equal at once. Otherwise every field must match: coordinates by
		// Double.compare, and type and name by null-aware equality.
		if (this != obj)
			return obj instanceof LocalizedLocationItem && (this).item_id == ((LocalizedLocationItem) obj).item_id
					&& Double.compare((this).latitude, (((LocalizedLocationItem) obj).latitude)) == 0
					&& Double.compare((this).longitude, ((LocalizedLocationItem) obj).longitude) == 0
					&& Intrinsics.areEqual((this).type, ((LocalizedLocationItem) obj).type)
					&& Intrinsics.areEqual((this).item_name, ((LocalizedLocationItem) obj).item_name);
		return true;
	}
	@Override
	public String toString() {
		return "LocalizedLocationItemEnt(id=" + this.item_id + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", type=" + this.type + ", itemName='" + this.item_name + "')";
	}
	@Override
	public int hashCode() {
		int result = java.lang.Long.hashCode(this.item_id);
		result = 31 * result + java.lang.Double.hashCode(this.latitude);
		result = 31 * result + java.lang.Double.hashCode(this.longitude);

		AddressField type = this.type;
		// The fields are public and mutable, so type or item_name may later be set to null; a null
		// field hashes as 0.
		result = 31 * result + (type != null ? ((Object) type).hashCode() : 0);
		String itemName = this.item_name;
		result = 31 * result + (itemName != null ? itemName.hashCode() : 0);
		return result;
	}
}
