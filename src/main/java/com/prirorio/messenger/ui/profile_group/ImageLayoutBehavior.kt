/*
 * Shrinks a view as the NestedScrollView it depends on moves above its first position. The child's
 * height and the dependency's y are taken at the first callback; after that, progress is the
 * current y divided by the whole-number initial y, and below 1 the height scales with it. For
 * example, a height of 300, an initial y of 600 and a current y of 450 give a progress of 0.75, a
 * modifier of 75 and a height of 225. At or above the start, the full height is restored.
 */
package com.prirorio.messenger.ui.profile_group

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

class ImageLayoutBehavior(context: Context, attrs: AttributeSet) :
        CoordinatorLayout.Behavior<View>(context, attrs) {
    /**
     * Zero means not yet recorded, so a real value of 0 is read again on each call.
     */
    private var childHeight: Int = 0
    private var initialDependencyY = 0f

    private var scrollThreshold = 0f

    override fun layoutDependsOn(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
    ): Boolean {
        return dependency is NestedScrollView
    }

    // Shrinks the child as the scrolling content moves above its initial position
    override fun onDependentViewChanged(
            parent: CoordinatorLayout,
            child: View,
            dependency: View
    ): Boolean {

        if (this.childHeight == 0) this.childHeight = child.height
        if (initialDependencyY == 0f) initialDependencyY = dependency.y

        // Always ends up as 1, making the full height the ceiling.
        if (this.scrollThreshold == 0f) this.scrollThreshold = 1f

        val initialY: Int = initialDependencyY.toInt()

        val scrollProgress = dependency.y / initialY

        if (scrollProgress < scrollThreshold) {
            val sp = (scrollThreshold - scrollProgress) / scrollThreshold
            val heightModifier: Int = (0f + (childHeight - 0f) * sp).toInt()

            val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.height = childHeight - heightModifier
        } else {
            val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
            layoutParams.height = childHeight
        }
        // Needed for the new height to apply; returning true reports that the child changed.
        child.requestLayout()

        return true
    }
}
