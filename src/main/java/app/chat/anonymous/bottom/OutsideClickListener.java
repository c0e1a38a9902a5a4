/*
 * Handles a tap outside the sheet's content by fading the fragment's avatar view to transparent
 * over 100 ms and then dismissing the dialog. If avatarView is null, nothing happens and the
 * dialog stays open.
 */
package app.chat.anonymous.bottom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;

public final class OutsideClickListener implements View.OnClickListener {
    public final AnonymousBottomFragment fragment;

    public OutsideClickListener(AnonymousBottomFragment anonymousBottomFragment) {
        this.fragment = anonymousBottomFragment;
    }

    @Override
    public final void onClick(View view) {
        View avatarView = this.fragment.avatarView;
        if (avatarView != null) {
            ViewPropertyAnimator duration = avatarView.animate();
            if (duration != null) {
                ViewPropertyAnimator alpha = duration.alpha(0.0f);
                if (alpha != null) {
                    ViewPropertyAnimator duration2 = alpha.setDuration(100L);
                    if (duration2 != null) {
                        // Dismissal is tied to the end of the fade, so the dialog closes only
                        // after the animation listener fires.
                        ViewPropertyAnimator listener = duration2.setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Dismiss the dialog once the fade-out has finished
                                Dialog dialog = OutsideClickListener.this.fragment.getDialog();
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                        if (listener != null) {
                            listener.start();
                        }
                    }
                }
            }
        }
    }
}
