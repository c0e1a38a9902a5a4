/*
 * Clips a map view to a rounded rectangle once its size is known. The init block registers a
 * layout listener that calls onLayoutReady, which builds the path from the laid-out width and
 * height. dispatchDraw then draws the children inside that path, and draws them unclipped until
 * the first call.
 */
package com.prirorio.messenger.ui.chats

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import app.chat.system.DimensionUtils
import app.roster.viewmodel.CustomRoundedMapLayoutListener
import com.google.android.gms.maps.MapView

/**
 * The map of the chat screen's location bar, drawn with rounded corners (missing in the first
 * commit; written from its callers: the chat room binding and CustomRoundedMapLayoutListener).
 * Once the first layout is done, the listener calls [onLayoutReady], which builds the clip path for
 * the laid-out size.
 */
class CustomRoundedMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr) {

    /**
     * 8 dp converted to pixels by DimensionUtils, used for both corner radii.
     */
    private val radius = DimensionUtils.dpToPx(8).toFloat()
    private val clipPath = Path()
    private var clipReady = false

    init {
        viewTreeObserver.addOnGlobalLayoutListener(CustomRoundedMapLayoutListener(this, viewTreeObserver))
    }

    /** Builds the rounded clip for the current size. */
    fun onLayoutReady() {
        clipPath.reset()
        // The path keeps the size at the time of this call, so the call has to come after layout.
        // With width or height still 0, the path would clip everything away.
        clipPath.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        clipReady = true
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (clipReady) {
            val save = canvas.save()
            canvas.clipPath(clipPath)
            super.dispatchDraw(canvas)
            canvas.restoreToCount(save)
        } else {
            super.dispatchDraw(canvas)
        }
    }
}
