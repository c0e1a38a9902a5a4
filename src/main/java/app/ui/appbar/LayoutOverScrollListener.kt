/*
 * Animation listener that scales the over-scroll view of the aliased behavior by the animated
 * value and pulls the app bar's bottom from behavior.bottom back toward baseHeight.
 */
package app.ui.appbar

import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout
import com.prirorio.messenger.ui.profile_group.util.AppBarLayoutOverScrollViewBehavior as LayoutOverScrollViewBehavior

class LayoutOverScrollListener(
    private val behavior: LayoutOverScrollViewBehavior,
    private val layout: AppBarLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        behavior.overScrollView!!.scaleX = scale
        behavior.overScrollView!!.scaleY = scale

        // For example, with bottom 600 and baseHeight 400, a fraction of 0.25 sets the bottom to
        // 550.
        val totalOffset = (behavior.bottom - behavior.baseHeight).toFloat()
        val dY = totalOffset * animation.animatedFraction
        layout.bottom
        layout.bottom = (behavior.bottom - dY).toInt()
    }
}
