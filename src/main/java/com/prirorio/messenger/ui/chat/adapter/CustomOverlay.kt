package com.prirorio.messenger.ui.chat.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.prirorio.messenger.ui.base.view.chat.FlexboxLayoutRoundCorner

/**
 * Dims everything it covers with a translucent black layer and cuts a clear hole over
 * exctractView, so only that view stays sharp.
 */
class CustomOverlay(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    override fun isClickable(): Boolean = false

    override fun isEnabled(): Boolean = false

    override fun isInEditMode(): Boolean = true
    private var overlayBitmap: Bitmap? = null

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Drops the cached bitmap so the next draw rebuilds it at the new size and hole position.
        overlayBitmap = null
    }

    /**
     * 오버레이에서 선명하게 남길 대상 뷰
     */
    var exctractView: FlexboxLayoutRoundCorner? = null

    /**
     * parent View, 대상 뷰의 위치를 이 뷰 기준 좌표로 옮길 때 사용
     */
    var parentView: View? = null


    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        // The overlay is built only when no bitmap is cached. Once it is cached, later
        // draw passes reuse it until onLayout clears it.
        if((overlayBitmap == null) && exctractView != null) {
            overlayBitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val overlayCanvas = Canvas(overlayBitmap!!)
            val overlayRect = RectF(0f, 0f, width.toFloat(), height.toFloat())

            val halfColor = Color.argb(150, 0, 0, 0)
            val paintAlpha = Paint(Paint.ANTI_ALIAS_FLAG)
            paintAlpha.color = halfColor

            //전체 영역을 반투명한 레이어로 덮는다
            overlayCanvas.drawRect(overlayRect, paintAlpha)

            //대상 뷰 영역이 비워지도록 SRC_OUT 모드 사용
            paintAlpha.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)


            // Move the selected view's rect into overlay coordinates
            val parentRect = Rect()
            val parentOffset = Point()
            val extractRect = Rect()

            exctractView?.getGlobalVisibleRect(extractRect)
            parentView?.getGlobalVisibleRect(parentRect, parentOffset)

            // Global rects are in window coordinates. Subtracting the parent's global offset turns
            // them into parent-relative coordinates. For example, a target at (100, 400) inside a
            // parent at (0, 300) becomes (100, 100).
            extractRect.offset(-parentOffset.x, -parentOffset.y)

            overlayCanvas.drawRect(extractRect, paintAlpha)
        }

        // Draw the overlay bitmap into main canvas draw area
        overlayBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }


}
