/*
 * Builds Google Maps camera updates through CameraUpdateFactory. H gives an update that centres on
 * latLng at the given zoom level, for a map to move or animate to.
 */
package t.i.a.c.c;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

/**
 * The R8 name of com.google.android.gms.maps.CameraUpdateFactory that the decompiled files call; each member
 * hands on to it.
 */
public class a {

  /** newLatLngZoom */
  public static CameraUpdate H(LatLng latLng, float zoom) {
    return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
  }
}
