/*
 * Wraps an Android Location in a holder whose single final field is set once, at construction.
 */
package app.location.holder;

import android.location.Location;

import app.util.array.j;

/**
 * Holds a location.
 */
public final class LocationHolder {

    public final Location location;

    public LocationHolder(Location location) {
        j.e(location, "location");
        this.location = location;
    }
}
