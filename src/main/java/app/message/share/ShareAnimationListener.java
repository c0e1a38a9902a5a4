/*
 * When the animation it listens to ends, hides the fragment's multi-selection bar and drops its Z
 * translation back to 0. The start and repeat callbacks do nothing.
 */
package app.message.share;

import android.view.View;
import android.view.animation.Animation;

import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShareAnimationListener implements Animation.AnimationListener {
    public final ShareWithBottomFragment fragment;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The bar is read from the fragment when the animation ends, not when the listener is
        // built, so it reflects the fragment's current view.
        View multiSelectionBar = this.fragment.multiSelectionBar;
        if (multiSelectionBar != null) {
            multiSelectionBar.setVisibility(View.GONE);
        }
        View bar = fragment.multiSelectionBar;
        bar.setTranslationZ(0.0f);
    }

    public ShareAnimationListener(ShareWithBottomFragment fragment) {
        this.fragment = fragment;
    }
}
