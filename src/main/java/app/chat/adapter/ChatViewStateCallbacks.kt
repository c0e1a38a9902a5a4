package app.chat.adapter

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap

// Clears the map of a recycled message holder and releases its tiles.
object RecycledViewListener : RecyclerView.RecyclerListener {
    /**
     * Holders that are not a MessageItem, or have no map, are left untouched.
     */
    @Override
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? ChatViewState.MessageItem)?.googleMap?.apply {
            clear()
            mapType = GoogleMap.MAP_TYPE_NONE
        }
    }
}

