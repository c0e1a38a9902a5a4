package com.prirorio.messenger.ui.base.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.customview.widget.ViewDragHelper as e

import kotlin.math.abs

/**
 * Layout whose content can be pulled down, reporting drag progress and release to a [Listener].
 */
class PullDownLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0)  {

    private val dragger: e = e.create(this, 1 / 8f, DragCallback())
    // density-scaled minimum fling velocity
    private val minimumFlingVelocity: Int = ViewConfiguration.get(context).scaledMinimumFlingVelocity

    /**
     * pull down layout's callbacks
     */
    interface Listener {
        fun onPullStart() // a child was captured and dragging starts
        fun onPull(progress: Float) // call back for dragging progress
        fun onPullCancel() // released within the threshold, content settles back
        fun onPullComplete() // Pull down exceeded dragging threshold and release

    }

    private var listener: Listener? = null

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setCallback(callback: Listener) {
        this.listener = callback
    }

    override fun computeScroll() {
        if (dragger.continueSettling(true)) postInvalidateOnAnimation()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // limit touch event in single finger mode
        if (ev.pointerCount > 1 || !isEnabled) return false
        return dragger.shouldInterceptTouchEvent(ev)

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // limit touch event in single finger mode
        if (event.pointerCount > 1 || !isEnabled) return false
        try {
            dragger.processTouchEvent(event)
        } catch (e: Exception) {
            // errors from the drag helper are ignored
        }

        // Returning true keeps the rest of the gesture coming here, even when the handler above
        // threw.
        return true
    }

    /**
     * ViewDragHelper callback that captures any child and reports its drag to the [Listener]
     */
    private inner class DragCallback : e.Callback() {

        override fun tryCaptureView(child: View, pointerId: Int): Boolean  = true

        override fun getViewHorizontalDragRange(child: View) = 0

        override fun getViewVerticalDragRange(child: View): Int = height

        /**
         * The proposed top is returned unchanged, so the vertical position is not clamped in
         * either direction.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = top

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = 0

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fast vertical release needs only an eighth of the height, a slow one half. With a
            // height of 800, that is more than 100 px or more than 400 px.
            val threshold: Int = if (abs(yvel) > minimumFlingVelocity) height/8 else height/2

            // abs() means an upward drag past the threshold also completes. Only the cancel path
            // moves the child back; on completion it stays where it was released.
            if (abs(releasedChild.top) > threshold) listener?.onPullComplete() else {
                listener?.onPullCancel()
                dragger.settleCapturedViewAt(0, 0)
                invalidate()
            }

        }

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // report drag progress
            listener?.onPull(top.toFloat()/height)
        }

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // capturedChild start dragging
            listener?.onPullStart()
        }
    }

}
