package com.prirorio.messenger.ui.profile_group.util

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.chat.system.DimensionUtils
import app.group.profile.behavior.ScaleUpdateListener2
import kotlin.math.max

/**
 * Variant that grows the child by changing its layout height instead of moving its bottom edge. It
 * uses fixed dp sizes rather than measured ones.
 */
class AppBarLayoutOverScrollViewBehavior2(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    var overScrollView: View? = null
    var baseHeight = 0
    var overScrollHeight = 0
    var dragDistance = 0f
    var scale = 0f
    var bottom = 0

    // Cleared by a fast fling; decides whether the reset after scrolling is animated
    var scrollActive = false

    // Drag distance at which the over scroll scale reaches its maximum of 2
    var maxDrag = 500

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: View,
        layoutDirection: Int,
    ): Boolean {
        if (overScrollView == null) {
            overScrollView = parent.findViewWithTag("overScroll")
            overScrollView?.apply {
                // Fixed 148 dp base height, not the child's measured height.
                baseHeight = DimensionUtils.dpToPx(148)
                overScrollHeight = overScrollView!!.height
            }
        }

        // this height is to decide the max over scroll for the overScrollView.
        maxDrag = DimensionUtils.dpToPx(108) * 3

        // Returning false leaves the child to be laid out by the parent as usual.
        return false
    }


    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        if (overScrollView != null) {
            // Pulls count only while the child is at or past baseHeight, and pushes up only while
            // it is taller than baseHeight. No scroll is consumed in either case.
            if (dy < 0 && child.bottom >= baseHeight || dy > 0 && child.bottom > baseHeight) {
                // Negative dY means this is a pulldown action
                dragDistance = Math.min(dragDistance + -dy, maxDrag.toFloat())
                // Scale runs from 1 to 2. Halfway to maxDrag gives 1.5.
                scale = max(1f, dragDistance / maxDrag + 1)

                //bottom line calculates and sets various heights when scrolling down
                //by half the over drag height to obtain a dropping animation
                bottom =
                    baseHeight + ((scale - 1) * (overScrollHeight / 2).toFloat()).toInt()

                child.apply {
                    layoutParams.height = bottom
                    requestLayout()
                }
            }
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: View,
        target: View,
        type: Int,
    ) {
        // Reset the variables
        if (dragDistance > 0) {
            dragDistance = 0f

            // Animate back to the normal size unless a fling ended the scroll
            if (scrollActive) {
                // if scroll is active, when scrolling up or down, set some animation to bouncing the scroll
                ValueAnimator.ofFloat(scale, 1f).setDuration(200).apply {
                    addUpdateListener(ScaleUpdateListener2(this@AppBarLayoutOverScrollViewBehavior2,abl))
                    start()
                }
            } else {
                abl.apply {
                    // Without a bounce animation, the height returns directly to baseHeight.
                    layoutParams.height = baseHeight
                    requestLayout()
                }
            }

        }
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        //a fast fling skips the bounce-back animation
        if (velocityY > (100)) {
            scrollActive = false
        }
        return false
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int,
    ): Boolean {
        //when user start scrolling, scrollActive always true
        scrollActive = true
        // Returning false declines the nested scroll, so the pre-scroll and stop callbacks depend
        // on the parent still sending them.
        return false
    }
}
