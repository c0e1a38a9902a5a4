/*
 * Receives location fixes from LocationHelper and applies them on the main thread. onLocation
 * wraps each fix in an UpdateMapTask and hands it to the fragment's appExecutors. The task tags
 * the locationMap view inside the nearby item with the fix's coordinates, then recenters the map
 * camera.
 */
package app.discover;

import android.location.Location;
import android.widget.FrameLayout;

import app.chat.system.AppExecutors;
import app.roster.viewmodel.ChatListAdapter.LocationTag;
import app.insub.service.tasks.LocationHelper;
import com.prirorio.messenger.R;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LocationUpdateListener implements LocationHelper.LocationCallback {
    public final DiscoverListFragment fragment;

    public LocationUpdateListener(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    // Tags the map view with the received location and recenters the camera if needed.
    public final class UpdateMapTask extends Lambda<Unit> implements Function0<Unit> {
        public final Location $location;

        public UpdateMapTask(Location location) {
            super(0);
            this.$location = location;
        }

        @Override
        public Unit invoke() {
            // A null fix changes nothing: neither the tag nor the camera is touched.
            if (this.$location != null) {
                FrameLayout mapView = LocationUpdateListener.this.fragment.getBinding().nearbyItem.getRoot().findViewById(R.id.locationMap);
                if (mapView != null) {
                    mapView.setTag(new LocationTag(new LatLng(this.$location.getLatitude(), this.$location.getLongitude())));
                }
                // areEqual with Boolean.TRUE means both a null and a FALSE hasLocation skip the
                // recenter, while the tag is still updated.
                if (Intrinsics.areEqual(LocationUpdateListener.this.fragment.hasLocation, Boolean.TRUE)) {
                    LocationUpdateListener.this.fragment.updateMapCamera();
                }
            }
            return Unit.INSTANCE;
        }
    }

    @Override
    public void onLocation(Location location) {
        AppExecutors appExecutors = this.fragment.appExecutors;
        if (appExecutors != null) {
            // The work goes through executeOnMain because Android views may only be changed on the
            // UI thread, and a fix can arrive on another thread.
            appExecutors.executeOnMain(new UpdateMapTask(location));
        } else {
            // Throws when appExecutors was never set; the throw null below is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("appExecutors");
            throw null;
        }
    }
}
