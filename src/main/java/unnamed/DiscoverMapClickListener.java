/*
 * Handles clicks on three controls of a DiscoverMapActivity, chosen by kind. Kind 0 goes back.
 * Kind 1 hides the chip view and clears the view model's last query. Kind 2 passes the camera's
 * current target and 59000.0 to cameraUpdateAround and moves the camera with the result. Any other
 * kind throws.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.discover.map.DiscoverMapActivity;

public final class DiscoverMapClickListener implements View.OnClickListener {
    public final int kind;

    public final Object activity;

    public DiscoverMapClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ((DiscoverMapActivity) this.activity).onBackPressed();
        } else if (i == 1) {
            CheckBox checkBox = ((DiscoverMapActivity) this.activity).getBinding().chipView;
            t0.x.c.j.d(checkBox, "binding.chipView");
            // GONE takes the chip out of the layout, and the query is cleared with it, so the view
            // model no longer holds the filter the chip showed.
            checkBox.setVisibility(View.GONE);
            ((DiscoverMapActivity) this.activity).getViewModel().setLastQuery(null);
        } else if (i == 2) {
            DiscoverMapActivity discoverMapActivity = (DiscoverMapActivity) this.activity;
            GoogleMap map = discoverMapActivity.googleMap;
            // With no googleMap set, a kind 2 click does nothing.
            if (map != null) {
                if (map != null) {
                    LatLng target = map.getCameraPosition().target;
                    t0.x.c.j.d(target, "mMap.cameraPosition.target");
                    // moveCamera applies the update at once, with no animation.
                    map.moveCamera(discoverMapActivity.cameraUpdateAround(target, 59000.0));
                } else {
                    t0.x.c.j.l("mMap");
                    throw null;
                }
            }
        } else {
            throw null;
        }
    }
}
