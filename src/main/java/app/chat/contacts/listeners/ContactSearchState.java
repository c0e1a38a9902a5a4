/*
 * Holds one contact search filter made of a map location, a distance, an optional text query and a
 * DiscoverSearchData key. The main constructor uses a bit mask to swap chosen arguments for
 * defaults. The no-arg form passes 15, so every field takes its default. equals, hashCode and
 * toString cover all four fields, so two states with the same values are equal.
 */
package app.chat.contacts.listeners;

import com.google.android.gms.maps.model.LatLng;

import app.discover.DiscoverSearchData;

public final class ContactSearchState {
    public LatLng location;
    public int distance;
    public String query;
    public final DiscoverSearchData key;

    public ContactSearchState(LatLng latLng, int distance, String query, DiscoverSearchData key, int mask) {
        // Mask bits pick defaults: 2 forces distance to 10000, 4 clears the query, 8 gives the
        // default key. Bit 1 clears the location.
        distance = (mask & 2) != 0 ? 10000 : distance;
        query = (mask & 4) != 0 ? null : query;
        // The given location and key are taken over unless their mask bit is set.
        key = (mask & 8) != 0 ? new DiscoverSearchData("") : key;
        t0.x.c.j.e(key, "key");
        this.location = (mask & 1) != 0 ? null : latLng;
        this.distance = distance;
        this.query = query;
        this.key = key;
    }

    public ContactSearchState() {
        // 15 is 1|2|4|8, so the result has location null, distance 10000, query null and key new
        // DiscoverSearchData(""), whatever the other arguments hold.
        this(null, 0, null, null, 15);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactSearchState) {
                ContactSearchState contactSearchState = (ContactSearchState) obj;
                if (t0.x.c.j.a(this.location, contactSearchState.location) && this.distance == contactSearchState.distance && t0.x.c.j.a(this.query, contactSearchState.query) && t0.x.c.j.a(this.key, contactSearchState.key)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // Kotlin destructures a state as (location, distance, query).
    public LatLng component1() {
        return this.location;
    }

    public int component2() {
        return this.distance;
    }

    public String component3() {
        return this.query;
    }

    /**
     * Combines the fields with multiplier 31, and a null field counts as 0. For the default state
     * that gives ((0*31+10000)*31+0)*31 = 9,610,000 plus the key's hash. Location, distance and
     * query are mutable, so changing one changes the hash of a state already stored in a hash set
     * or used as a map key.
     */
    public int hashCode() {
        LatLng latLng = this.location;
        int hashCode = (((latLng != null ? latLng.hashCode() : 0) * 31) + this.distance) * 31;
        String str = this.query;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        DiscoverSearchData discoverSearchData = this.key;
        return hashCode2 + (discoverSearchData != null ? discoverSearchData.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder().append("Filter(latLng=");
        builder.append(this.location);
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
