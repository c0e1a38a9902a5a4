/*
 * Reacts to a location fix by drawing a filled circle at it on the nearby activity's map and
 * moving the camera there. A null location changes nothing.
 */
package app.chat.contacts.listeners;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;

import java.util.Objects;

import app.insub.service.tasks.LocationHelper;

public final class NearbyLocationListener implements LocationHelper.LocationCallback {
    public final ContactsNearbyActivity activity;

    public NearbyLocationListener(ContactsNearbyActivity contactsNearbyActivity) {
        this.activity = contactsNearbyActivity;
    }

    @Override
    public void onLocation(Location location) {
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            com.google.android.gms.maps.GoogleMap map = ContactsNearbyActivity.getMap(this.activity);
            // 300 m circle around the current position
            com.google.android.gms.maps.model.CircleOptions circleOptions = new com.google.android.gms.maps.model.CircleOptions();
            // The circle has no stroke, a fill taken from mapColorCircle, and it is clickable.
            circleOptions.center(latLng);
            circleOptions.radius(300.0);
            circleOptions.strokeWidth(0.0f);
            circleOptions.strokeColor(android.R.color.transparent);
            circleOptions.fillColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.mapColorCircle));
            circleOptions.clickable(true);
            // A missing map fails here with a NullPointerException before any circle is drawn.
            Objects.requireNonNull(map);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Each fix adds another circle and this method removes none, so earlier circles
                // stay on the map. A RemoteException from the map is rethrown as
                // RuntimeRemoteException.
                Objects.requireNonNull(map.addCircle(circleOptions), "null reference");
            } catch (RemoteException e) {
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
            }
            // The camera jumps without animation to the new position at zoom level 15.
            ContactsNearbyActivity.getMap(this.activity).moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        }
    }
}
