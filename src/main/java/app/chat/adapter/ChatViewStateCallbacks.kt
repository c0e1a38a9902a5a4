package app.chat.adapter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MessageStatusBinding

// Clears the map of a recycled message holder and releases its tiles.
object RecycledViewListener : RecyclerView.u {
    /**
     * Holders that are not a MessageItem, or have no map, are left untouched.
     */
    @Override
    override fun a(holder: RecyclerView.c0) {
        (holder as? ChatViewState.MessageItem)?.googleMap?.apply {
            c()
            h(0)
        }
    }
}

/**
 * Puts the delivered bitmap into the status binding's errorIcon.
 */
class BitmapTarget(private val binding: MessageStatusBinding) :
    t.d.a.r.i.c<Bitmap>() {
    override fun b(resource: Bitmap, transition: t.d.a.r.j.b<in Bitmap>?) {
        binding.errorIcon.setImageBitmap(resource)
    }

    /**
     * Left empty, so errorIcon keeps whatever image it already shows.
     */
    override fun i(placeholder: Drawable?) {
    }
}
