package app.roster.viewmodel

import com.google.android.gms.maps.model.LatLng

class MapClickListener : t.i.a.c.j.b.e {
    /**
     * Map clicks are ignored.
     */
    override fun a(latLng: LatLng) {
    }

    companion object {
        /**
         * One shared listener, created with the companion object.
         */
        val instance: MapClickListener
        init {
            instance = MapClickListener()
        }
    }
}
