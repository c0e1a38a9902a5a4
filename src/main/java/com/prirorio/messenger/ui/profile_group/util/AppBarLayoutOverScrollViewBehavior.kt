package com.prirorio.messenger.ui.profile_group.util

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.chat.system.DimensionUtils
import app.ui.appbar.AppBarOverScrollListener
import app.ui.appbar.HeightAnimatorListener
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.max

/**
 * Stretches a view tagged "overScroll" when the list is pulled down past the fully expanded app
 * bar, then shrinks it back once the scroll stops.
 */
class AppBarLayoutOverScrollViewBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {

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
        abl: AppBarLayout,
        layoutDirection: Int,
    ): Boolean {

        super.onLayoutChild(parent, abl, layoutDirection)
        if (overScrollView == null) {
            // Looked up once, on the first layout that finds the view. Later layouts keep the
            // stored heights, so baseHeight stays the expanded bar height.
            overScrollView = parent.findViewWithTag("overScroll")
            overScrollView?.apply {
                // Lets the scaled view draw outside the app bar's bounds.
                abl.clipChildren = false
                baseHeight = abl.height
                overScrollHeight = overScrollView!!.height
            }
        }

        // this height is to decide the max over scroll for the overScrollView.
        maxDrag = overScrollView!!.height * 3

        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Handles pulls only while the bar is at or beyond full height, and pushes up only while
        // it is still stretched. Everything else falls through to normal collapsing.
        if (overScrollView != null && (dy < 0 && child.bottom >= baseHeight || dy > 0 && child.bottom > baseHeight)) {
            // Negative dY means this is a pulldown action
            dragDistance = Math.min(dragDistance + -dy, maxDrag.toFloat())
            // Scale runs from 1 to 2. With maxDrag 600, a 300 px drag gives 300 / 600 + 1 = 1.5.
            scale = max(1f, dragDistance / maxDrag + 1)
            overScrollView!!.scaleX = scale
            overScrollView!!.scaleY = scale

            //bottom line calculates and sets various heights when scrolling down
            //by half the over drag height to obtain a dropping animation
            bottom =
                baseHeight + ((scale - 1) * (overScrollHeight / 2).toFloat()).toInt()
            child.bottom = bottom
            //This stops the target from scrolling up again
            target.scrollY = 0
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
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
                    // The listener receives this behavior and the bar so it can apply each
                    // animated scale.
                    addUpdateListener(AppBarOverScrollListener(this@AppBarLayoutOverScrollViewBehavior,abl))
                    start()
                }
            } else {
                overScrollView!!.scaleX = 1f
                overScrollView!!.scaleY = 1f
                // Snaps straight back to the expanded height when a fling cleared scrollActive.
                abl.bottom = baseHeight
            }

        }
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float,
    ): Boolean {
        //a fast fling skips the bounce-back animation
        if (velocityY > (100)) {
            // A downward velocity above 100 only disables the bounce animation; returning false
            // leaves the fling to be handled normally.
            scrollActive = false
        }
        return false
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int,
    ): Boolean {
        //when user start scrolling, scrollActive always true
        scrollActive = true
        return super.onStartNestedScroll(
            parent,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )
    }
}

/**
 * Variant that grows the child by changing its layout height instead of moving its bottom edge. It
 * uses fixed dp sizes rather than measured ones.
 */
class AppBarLayoutOverScrollViewBehavior2(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<View>(context, attrs) {

    var overScrollView: View? = null
    @JvmField var baseHeight = 0
    var overScrollHeight = 0
    var dragDistance = 0f
    var scale = 0f
    @JvmField var bottom = 0

    // Cleared by a fast fling; decides whether the reset after scrolling is animated
    var scrollActive = false

    // Drag distance at which the over scroll scale reaches its maximum of 2
    var maxDrag = 500

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: View,
        layoutDirection: Int,
    ): Boolean {
        parent.onLayoutChild(abl, layoutDirection)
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

        // The child has already been laid out above.
        return true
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
                    addUpdateListener(HeightAnimatorListener(this@AppBarLayoutOverScrollViewBehavior2,abl))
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
        // Accepts vertical nested scrolls so the pre-scroll and stop callbacks arrive.
        return nestedScrollAxes and View.SCROLL_AXIS_VERTICAL != 0
    }
}
