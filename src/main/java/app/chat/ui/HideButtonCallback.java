/*
 * Passed to a FloatingActionButton's hide call, it overrides the visibility the button ends with.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Leaves the scroll-down button INVISIBLE once its hide animation ends, so it keeps its place in
 * the layout.
 */
public final class HideButtonCallback extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public void onHidden(@Nullable FloatingActionButton floatingActionButton) {
        // A null button, which the listener's signature allows, is ignored.
        if (floatingActionButton != null) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }
    }
}
