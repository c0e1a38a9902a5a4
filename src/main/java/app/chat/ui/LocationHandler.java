/*
 * Receives location fixes and hands each one to the activity's executors. The resulting task
 * stores the coordinates as a tag on the map view and refreshes the nearby map if it has already
 * loaded. A null location changes nothing.
 */
package app.chat.ui;

import android.location.Location;
import android.widget.FrameLayout;

import app.roster.viewmodel.ChatListAdapter;
import app.insub.service.tasks.LocationHelper;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.chat.ChatViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LocationHandler implements LocationHelper.LocationCallback {
    public final ChatViewActivity activity;

    public LocationHandler(ChatViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(Location location) {
        // Every fix is queued as its own task, so map updates happen on whatever thread the
        // activity's executors use.
        this.activity.getAppExecutors().execute(new MapUpdateTask(location));
    }

    private final class MapUpdateTask extends Lambda<Unit> implements Function0<Unit> {
        final Location location;

        MapUpdateTask(Location location) {
            super(0);
            this.location = location;
        }

        @Override
        public Unit invoke() {
            if (this.location != null) {
                FrameLayout frameLayout = LocationHandler.this.activity.getBinding().mapContainer.getMapView();
                if (frameLayout != null) {
                    // The coordinates ride on the view's tag, so code that reads the tag later
                    // sees the latest fix.
                    frameLayout.setTag(new ChatListAdapter.LocationTag(new LatLng(this.location.getLatitude(), this.location.getLongitude())));
                }
                // Before the nearby map has loaded, only the tag is updated, and no refresh
                // happens.
                if (LocationHandler.this.activity.isNearbyMapLoaded) {
                    LocationHandler.this.activity.refreshNearbyMap();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
