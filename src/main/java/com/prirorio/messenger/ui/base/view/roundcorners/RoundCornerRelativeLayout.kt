/*
 * RelativeLayout that routes its own and its children's drawing through CornerHolder.drawClipped
 * and sets a CornerOutlineProvider as its outline, both built from per-corner radii. Radii come
 * from one dimension attribute at construction or from setCornerRadii, and onSizeChanged keeps the
 * holder's bounds at the view size.
 */
package com.prirorio.messenger.ui.base.view.roundcorners

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.ui.attrs.ThemeAttrs
import app.chat.ui2.corners.CornerHolder
import app.chat.ui2.corners.CornerOutlineProvider
import app.chat.ui2.corners.CornerRadii

open class RoundCornerRelativeLayout(context: Context, val attrs: AttributeSet?) :
        RelativeLayout(context, attrs) {

    private var paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }


    private val cornersHolder = CornerRadii(0f, 0f, 0f, 0f)

    private var cornerRadius = 0f

    private val cornerHolder = CornerHolder(cornersHolder)

    init {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, ThemeAttrs.dividerAttrs)
            // Index 0 of ThemeAttrs.dividerAttrs, in pixels, defaulting to 0; this one value is
            // applied to all four corners.
            cornerRadius = array.getLayoutDimension(0, 0).toFloat()
            cornerHolder.radii.topLeft = cornerRadius
            cornerHolder.update()
            cornerHolder.radii.topRight = cornerRadius
            cornerHolder.update()
            cornerHolder.radii.bottomRight = cornerRadius
            cornerHolder.update()
            cornerHolder.radii.bottomLeft = cornerRadius
            cornerHolder.update()
            array.recycle()
        }
        outlineProvider = CornerOutlineProvider(cornersHolder)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bounds cover the whole view, e.g. a 200x100 size gives RectF(0, 0, 200, 100); the held
        // path is then cleared.
        cornerHolder.bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        cornerHolder.update()
        cornerHolder.path = null
    }

    /**
     * Needs at least four values in the order top-left, top-right, bottom-right, bottom-left;
     * fewer throw ArrayIndexOutOfBoundsException and extras are ignored.
     */
    fun setCornerRadii(cornerRadius: FloatArray) {
        val topLeft = cornerRadius[0]
        val topRight = cornerRadius[1]
        val bottomRight = cornerRadius[2]
        val bottomLeft = cornerRadius[3]

        cornerHolder.radii.topLeft = topLeft
        cornerHolder.update()
        cornerHolder.radii.topRight = topRight
        cornerHolder.update()
        cornerHolder.radii.bottomRight = bottomRight
        cornerHolder.update()
        cornerHolder.radii.bottomLeft = bottomLeft
        cornerHolder.update()

        // A fresh CornerRadii feeds a new outline provider so the outline uses the new values too.
        val cornersHolder = CornerRadii(topLeft, topRight, bottomRight, bottomLeft)

        outlineProvider = CornerOutlineProvider(cornersHolder)
        invalidate()
    }

    /**
     * dispatchDraw draws the children and draw draws the whole view, so both pass through
     * drawClipped.
     */
    override fun dispatchDraw(canvas: Canvas) {
        cornerHolder.drawClipped(canvas) {
            super.dispatchDraw(it)
        }
    }

    override fun draw(canvas: Canvas) {
        cornerHolder.drawClipped(canvas) {
            super.draw(it)
        }
    }
}
