/*
 * Sets the chat list's bottom padding from a ValueAnimator on every frame, so the list follows the
 * animated value.
 */
package app.message.share;

import android.animation.ValueAnimator;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.materials.media.AutofitRecyclerView;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;

public final class ShareListPaddingUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ShareWithBottomFragment fragment;
    public final View view;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AutofitRecyclerView bar = (AutofitRecyclerView) this.fragment.findCachedViewById(R.id.chatList);
        AutofitRecyclerView recyclerView = bar;
        View view = this.view;
        // Left padding is copied from the stored view rather than from the list itself, while top
        // and right keep the list's current values.
        int left = view.getPaddingLeft();
        int paddingTop = recyclerView.getPaddingTop();
        int paddingEnd = recyclerView.getPaddingRight();
        Object animatedValue = valueAnimator != null ? valueAnimator.getAnimatedValue() : null;
        // A missing or non-Integer animated value, such as a Float or a null animator, gives a
        // bottom padding of 0; an Integer of 120 gives 120 pixels.
        if (!(animatedValue instanceof Integer)) {
            animatedValue = null;
        }
        Integer num = (Integer) animatedValue;
        recyclerView.setPadding(left, paddingTop, paddingEnd, num != null ? num.intValue() : 0);
    }

    public ShareListPaddingUpdater(ShareWithBottomFragment shareWithBottomFragment, View view) {
        this.fragment = shareWithBottomFragment;
        this.view = view;
    }
}
