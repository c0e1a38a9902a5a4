/*
 * Click handler for the nearby-group refresh image. Unless coverImage already has an animation, it
 * starts an endless spin around the image's centre and then submits a ClearCacheAction to the view
 * model's disk executor. While that animation stays attached, further clicks do nothing, so the
 * action is not queued again.
 */
package app.group.profile;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.ui.binding.ProfileDetailBinding;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MapButtonClickListener implements View.OnClickListener {
    public final GroupNearbyFragment fragment;

    public MapButtonClickListener(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImageView imageView = this.fragment.getBinding().coverImage;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.refreshImage");
        // getAnimation() stays non-null while the rotation is attached, which makes this check the
        // guard against repeated submission.
        if (imageView.getAnimation() == null) {
            GroupNearbyFragment groupNearbyFragment = this.fragment;
            ProfileDetailBinding profileDetailBinding0 = groupNearbyFragment.binding;
            // The binding is re-checked before each access. A null binding throws the
            // uninitialised-property exception instead of returning quietly.
            if (profileDetailBinding0 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            profileDetailBinding0.coverImage.clearAnimation();
            ProfileDetailBinding profileDetailBinding = groupNearbyFragment.binding;
            if (profileDetailBinding != null) {
                ImageView imageView2 = profileDetailBinding.coverImage;
                Intrinsics.checkNotNullExpressionValue(imageView2, "binding.refreshImage");
                // getWidth()/2 is integer division done before the conversion to float. For
                // example, a width of 49 pixels gives a pivot x of 24.0.
                float width = imageView2.getWidth() / 2;
                ProfileDetailBinding profileDetailBinding2 = groupNearbyFragment.binding;
                if (profileDetailBinding2 != null) {
                    ImageView imageView3 = profileDetailBinding2.coverImage;
                    Intrinsics.checkNotNullExpressionValue(imageView3, "binding.refreshImage");
                    // This constructor rotates from 0 to 360 degrees and treats the pivot values
                    // as absolute pixel offsets within the view.
                    RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, width, imageView3.getHeight() / 2);
                    rotateAnimation.setFillAfter(true);
                    // Repeat mode 1 is Animation.RESTART, so each turn starts again from 0 degrees
                    // instead of reversing.
                    rotateAnimation.setRepeatMode(1);
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    // One full turn takes 1500 ms and repeats without end.
                    rotateAnimation.setDuration(1500L);
                    ProfileDetailBinding profileDetailBinding3 = groupNearbyFragment.binding;
                    if (profileDetailBinding3 != null) {
                        profileDetailBinding3.coverImage.startAnimation(rotateAnimation);
                        GroupProfileViewModel viewModel = GroupNearbyFragment.getViewModel(this.fragment);
                        // The cache clear is queued on the disk executor only after the spin has
                        // started, so the UI thread is not blocked.
                        viewModel.executors.executeOnDisk(new ClearCacheAction(viewModel));
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
