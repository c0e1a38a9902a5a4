/*
 * Holds a mutable latitude and longitude pair, defaulting to 0.0, 0.0, with value equality and
 * hashing over both coordinates.
 */
package app.location;

import androidx.annotation.Nullable;

public final class LocalizedLocation {
	public double latitude;
	public double longitude;

	public LocalizedLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public LocalizedLocation(){
		this(0.0D, 0.0D);
	}

	@Override
	public boolean equals(@Nullable Object obj) {
		if (this != obj) {
			if (obj instanceof LocalizedLocation) {
				// Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches
				// Double.hashCode in hashCode.
				if (Double.compare((this).latitude, ((LocalizedLocation) obj).latitude) == 0 && Double.compare((this).longitude, ((LocalizedLocation) obj).longitude) == 0)
					return true;
			}
			return false;
		}
		return true;
	}
	@Override
	public String toString() {
		return "LocalizedLocationEntity(latitude=" + this.latitude + ", longitude=" + this.longitude + ')';
	}

	@Override
	public int hashCode() {
		return java.lang.Double.hashCode(this.latitude) * 31 + java.lang.Double.hashCode(this.longitude);
	}
}
