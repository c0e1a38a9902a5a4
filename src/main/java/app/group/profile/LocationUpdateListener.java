/*
 * Location callback for the nearby-group fragment. It moves the fragment's map camera to each
 * reported position with an animation at zoom level 15. A null location is ignored.
 */
package app.group.profile;

import android.location.Location;

import app.insub.service.tasks.LocationHelper;
import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateListener implements LocationHelper.LocationCallback {
    public final GroupNearbyFragment fragment;

    public LocationUpdateListener(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override // app.insub.service.tasks.LocationHelper.LocationCallback
    public void onLocation(Location location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            com.google.android.gms.maps.GoogleMap map = this.fragment.mMap;
            if (map != null) {
                // The camera animates to the new position instead of jumping there.
                map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
            } else {
                // If mMap has not been assigned yet, a non-null location throws the
                // uninitialised-property exception instead of being dropped. This callback must
                // therefore be registered only once the map is set.
                Intrinsics.throwUninitializedPropertyAccessException("mMap");
                throw null;
            }
        }
    }
}
