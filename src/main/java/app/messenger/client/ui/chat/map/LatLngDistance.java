/*
 * An immutable pair of a map position and an optional distance: both fields are final and set only
 * by the constructor, and each may be null as passed.
 */
package app.messenger.client.ui.chat.map;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place on the map with its distance from the user, kept in a map view's tag; the discover tab
 * moves the camera to {@link #latLng}.
 */
public final class LatLngDistance {
    public final LatLng latLng;
    /** The distance from the user, in metres, or null when not known. */
    public final Double distance;

    public LatLngDistance(LatLng latLng, Double distance) {
        this.latLng = latLng;
        this.distance = distance;
    }
}
