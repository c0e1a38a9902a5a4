package app.chat.system;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CreateChatButtonScroller {
    public final FloatingActionButton fab;

    /**
     * Hides the button when scrolling down and shows it again when scrolling up.
     * @param dy The value of the change in vertical dimension
     */
    public final void onScrolled(int dy) {
        if (dy > 0 && this.fab.getVisibility() == View.VISIBLE) {
            // The callback sets INVISIBLE, so the show branch later sees it as not visible.
            this.fab.hide(new FabHideCallback());
        } else {
            if (dy < 0 && fab.getVisibility() != View.VISIBLE) {
                fab.show();
            }
        }
    }

    public CreateChatButtonScroller(FloatingActionButton child) {
        this.fab = child;
        new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
    }
}
