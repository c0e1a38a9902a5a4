/*
 * onDraw renders the image into an offscreen layer, then draws the shape into a second layer whose
 * paint combines by DST_IN, so the image keeps only the shape's alpha when the layers are
 * restored. setShape stores the shape and its size and redraws, setPlaceholder delegates to it,
 * and setImageResId only swaps the picture.
 */
package com.prirorio.messenger.ui.base.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView whose picture is cut to a shape: the shape drawable given to [setShape] is laid over
 * the picture as a mask (PorterDuff DST_IN), so only what lies under the shape's opaque pixels
 * shows. Without a shape it draws like a plain ImageView.
 */
class PorterShapeImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var shape: Drawable? = null
    private var shapeWidth = 0
    private var shapeHeight = 0
    /**
     * Anti-aliased so the mask's edges are smooth; the xfermode applies when the mask layer is
     * composited onto the picture layer, not to each shape stroke.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /** Masks the picture with the drawable [resId], drawn [width] x [height] px in the middle; 0 removes the mask. */
    fun setShape(@DrawableRes resId: Int, width: Int, height: Int) {
        shape = if (resId != 0) AppCompatResources.getDrawable(context, resId) else null
        shapeWidth = width
        shapeHeight = height
        // Redraws so a new or removed shape shows at once.
        invalidate()
    }

    /**
     * The shape form the list adapters call: the placeholder shape (ic_*_shape_NN) that cuts the
     * avatar, [width] x [height] px; the same as [setShape].
     */
    fun setPlaceholder(@DrawableRes resId: Int, width: Int, height: Int) = setShape(resId, width, height)

    /** Shows the drawable [resId]; 0 clears the picture. */
    fun setImageResId(@DrawableRes resId: Int) {
        if (resId == 0) setImageDrawable(null) else setImageResource(resId)
    }

    override fun onDraw(canvas: Canvas) {
        val mask = shape
        // With no shape or no size, the plain draw is used and no layer is allocated.
        if (mask == null || width == 0 || height == 0) {
            super.onDraw(canvas)
            return
        }
        val w = width.toFloat()
        val h = height.toFloat()
        // saveLayer returns a count, and restoring to it later composites this layer onto the
        // canvas beneath it.
        val picture = canvas.saveLayer(0f, 0f, w, h, null)
        super.onDraw(canvas)
        // Whatever is drawn in this layer is combined with the picture through maskPaint on
        // restore: the picture stays where the mask is opaque and is cleared where it is
        // transparent.
        val maskLayer = canvas.saveLayer(0f, 0f, w, h, maskPaint)
        // A shape size of zero or less means the view's own size, so the mask covers the whole
        // view.
        val mw = if (shapeWidth > 0) shapeWidth else width
        val mh = if (shapeHeight > 0) shapeHeight else height
        // Centering uses integer division. For example, a view 100 wide with a shape 60 wide gives
        // left 20 and right 80; a shape wider than the view gives a negative left.
        val left = (width - mw) / 2
        val top = (height - mh) / 2
        mask.setBounds(left, top, left + mw, top + mh)
        mask.draw(canvas)
        // Restoring the mask layer composites it by DST_IN onto the picture, and restoring the
        // picture then puts the masked result on the view's canvas.
        canvas.restoreToCount(maskLayer)
        canvas.restoreToCount(picture)
    }
}
