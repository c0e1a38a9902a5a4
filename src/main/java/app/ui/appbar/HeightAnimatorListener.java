/*
 * Animates a view's height from the behavior's bottom toward its baseHeight as the animator
 * advances.
 */
package app.ui.appbar;

import android.animation.ValueAnimator;
import android.view.View;

import com.prirorio.messenger.ui.profile_group.util.AppBarLayoutOverScrollViewBehavior2;

public final class HeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final AppBarLayoutOverScrollViewBehavior2 behavior;
    public final View view;

    public HeightAnimatorListener(AppBarLayoutOverScrollViewBehavior2 behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float positionDifference = behavior.bottom - behavior.baseHeight;
        // For example, bottom 300, baseHeight 200 and fraction 0.5 give an offset of 50 and a
        // height of 250.
        float animY = positionDifference * animation.getAnimatedFraction();
        view.getLayoutParams().height = (int) (this.behavior.bottom - animY);
        // The new height only applies once a layout pass is requested.
        view.requestLayout();
    }
}
