/*
 * Animation listener that scales the behavior's over-scroll view by the animated value and moves
 * the app bar's bottom from behavior.bottom toward baseHeight.
 */
package app.ui.appbar

import android.animation.ValueAnimator
import com.google.android.material.appbar.AppBarLayout
import com.prirorio.messenger.ui.profile_group.util.AppBarLayoutOverScrollViewBehavior

class AppBarOverScrollListener(
    private val behavior: AppBarLayoutOverScrollViewBehavior,
    private val layout: AppBarLayout
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        behavior.overScrollView!!.scaleX = scale
        behavior.overScrollView!!.scaleY = scale

        // For example, with bottom 500 and baseHeight 300, a fraction of 0.5 sets the bottom to
        // 400.
        val totalOffset = (behavior.bottom - behavior.baseHeight).toFloat()
        val dY = totalOffset * animation.animatedFraction
        layout.bottom = (behavior.bottom - dY).toInt()
    }
}
