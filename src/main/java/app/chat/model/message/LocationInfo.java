/*
 * Pairs localized coordinates with a list of localized address items, as an immutable value whose
 * equality and hashing cover both fields.
 */
package app.chat.model.message;

import java.util.List;

import app.location.LocalizedLocation;
import app.location.LocalizedLocationItem;
import kotlin.jvm.internal.Intrinsics;

public final class LocationInfo {
    public final List<LocalizedLocationItem> addresses;

    public final LocalizedLocation coordinates;

    public LocationInfo(LocalizedLocation coordinates,
        List<LocalizedLocationItem> addresses) {

        // Both arguments must be non-null, so the null branches in hashCode never fire for
        // instances built here.
        Intrinsics.checkNotNullParameter(coordinates, "coordinates");
        Intrinsics.checkNotNullParameter(addresses, "addresses");
        this.coordinates = coordinates;
        this.addresses = addresses;
    }

    @Override public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LocationInfo) {
                LocationInfo locationInfo = (LocationInfo) other;
                // areEqual is null-safe and delegates to equals, so the addresses compare element
                // by element, as lists do.
                if (Intrinsics.areEqual(coordinates, locationInfo.coordinates) && Intrinsics.areEqual(addresses, locationInfo.addresses)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public final int hashCode() {
        LocalizedLocation coordinates = this.coordinates;
        // Combines the fields as coordinates hash * 31 + addresses hash; for example, an empty
        // address list adds 1, giving coordinates hash * 31 + 1.
        int hashCode = (coordinates != null ? coordinates.hashCode() : 0) * 31;
        List<LocalizedLocationItem> addresses = this.addresses;
        if (addresses != null) {
            return addresses.hashCode() + hashCode;
        } else {
            return hashCode;
        }
    }

    @Override public final String toString() {
        StringBuilder F = new StringBuilder("LocationInfo(coordinates=");
        F.append(this.coordinates);
        F.append(", addresses=");
        F.append(this.addresses);
        F.append(")");
        return F.toString();
    }
}
