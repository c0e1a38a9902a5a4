/*
 * Compares two roster items by how far each item's position lies from a fixed Location, measured
 * with Location.distanceTo.
 */
package app.discover.map;

import android.location.Location;

import java.util.Comparator;

public final class DistanceComparator<T> implements Comparator<T> {
    public final Location location;

    public final int compare(T first, T second) {
        // Both arguments are cast to RosterItem, so any other type fails with ClassCastException.
        RosterItem secondItem = (RosterItem) second;
        Location secondLocation = new Location("");
        secondLocation.setLatitude(secondItem.position.latitude);
        secondLocation.setLongitude(secondItem.position.longitude);
        Float secondDistance = secondLocation.distanceTo(this.location);
        RosterItem firstItem = (RosterItem) first;
        Location firstLocation = new Location("");
        firstLocation.setLatitude(firstItem.position.latitude);
        firstLocation.setLongitude(firstItem.position.longitude);
        // The second item's distance is passed first and the first item's distance second.
        return t.s.a.b.F(secondDistance, firstLocation.distanceTo(this.location));
    }

    public DistanceComparator(Location location) {
        this.location = location;
    }
}
