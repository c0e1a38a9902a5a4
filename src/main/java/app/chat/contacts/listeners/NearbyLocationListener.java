package app.chat.contacts.listeners;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;

import java.util.Objects;

import app.insub.service.tasks.LocationHelper;

/**
 * Centres the nearby map on a new location and draws the search circle around it.
 */
public final class NearbyLocationListener implements LocationHelper.LocationCallback {
    public final ContactsNearbyActivity activity;

    public NearbyLocationListener(ContactsNearbyActivity contactsNearbyActivity) {
        this.activity = contactsNearbyActivity;
    }

    @Override
    public void onLocation(Location location) {
        // A null location leaves the map unchanged.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            t.i.a.c.j.b map = ContactsNearbyActivity.getMap(this.activity);
            // 300 m circle around the current position
            t.i.a.c.j.k.b circleOptions = new t.i.a.c.j.k.b();
            circleOptions.f = latLng;
            circleOptions.g = 300.0;
            circleOptions.h = 0.0f;
            circleOptions.i = android.R.color.transparent;
            circleOptions.j = d1.h.c.a.b(this.activity, R.color.mapColorCircle);
            circleOptions.m = true;
            // The map must already exist when a location arrives.
            Objects.requireNonNull(map);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                Objects.requireNonNull(map.a.a0(circleOptions), "null reference");
            } catch (RemoteException e) {
                throw new t.i.a.c.j.k.f(e);
            }
            ContactsNearbyActivity.getMap(this.activity).g(t.i.a.c.c.a.H(latLng, 15.0f));
        }
    }
}
