/*
 * Provides one shared GoogleMap click listener, created when the companion object initializes, to
 * register on a map.
 */
package app.roster.viewmodel

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

class MapClickListener : GoogleMap.OnMapClickListener {
    override fun onMapClick(latLng: LatLng) {
    }

    companion object {
        val instance: MapClickListener
        init {
            instance = MapClickListener()
        }
    }
}
