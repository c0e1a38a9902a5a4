/*
 * Holds the discover search parameters (map position, distance, free-text query and a search key)
 * that the view model exposes as searchParams, read by SearchClickListener and SearchTextObserver.
 * latLng, distance and query can change after construction, and equality and hash cover all four
 * fields, so two filters match only when every field matches.
 */
package app.discover;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverFilter {
    public LatLng latLng;
    public int distance;
    public String query;
    public final DiscoverSearchData key;

    /**
     * mask is a bit set choosing which arguments fall back to defaults: bit value 2 replaces
     * distance with 10000 and bit value 8 replaces key with a DiscoverSearchData holding an empty
     * string.
     */
    public DiscoverFilter(LatLng latLng, int distance, String query, DiscoverSearchData key, int mask) {
        // Example: mask 15 is binary 1111, so 15 & 2 is 2 and the 0 passed in becomes 10000.
        distance = (mask & 2) != 0 ? 10000 : distance;
        key = (mask & 8) != 0 ? new DiscoverSearchData("") : key;
        // After the substitution key can still be null only when bit 8 is clear and the caller
        // passed null, and that case throws here.
        Intrinsics.checkNotNullParameter(key, "key");
        this.latLng = null;
        this.distance = distance;
        this.query = null;
        this.key = key;
    }

    public DiscoverFilter() {
        // 15 sets both default bits, so a default filter has distance 10000 and an empty-string
        // key.
        this(null, 0, null, null, 15);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DiscoverFilter) {
                DiscoverFilter discoverFilter = (DiscoverFilter) obj;
                if (Intrinsics.areEqual(this.latLng, discoverFilter.latLng) && this.distance == discoverFilter.distance && Intrinsics.areEqual(this.query, discoverFilter.query) && Intrinsics.areEqual(this.key, discoverFilter.key)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LatLng latLng2 = this.latLng;
        int i = 0;
        // The hash folds fields in declaration order with multiplier 31, null fields counting as
        // 0: ((latLng * 31 + distance) * 31 + query) * 31 + key.
        int hashCode = ((((latLng2 != null ? latLng2.hashCode() : 0) * 31) + this.distance) * 31) + 0;
        String str = this.query;
        if (str != null) {
            i = str.hashCode();
        }
        int i2 = (hashCode + i) * 31;
        DiscoverSearchData discoverSearchData = this.key;
        return i2 + (discoverSearchData != null ? discoverSearchData.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DiscoverFilter(latLng=");
        builder.append(this.latLng);
        builder.append(", distance=");
        builder.append(this.distance);
        builder.append(", query=");
        builder.append(this.query);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(")");
        return builder.toString();
    }
}
