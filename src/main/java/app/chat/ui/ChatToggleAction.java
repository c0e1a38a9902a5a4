/*
 * Visibility callback for a floating action button: once the button finishes hiding, it is set to
 * INVISIBLE. A null button is ignored.
 */
package app.chat.ui;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ChatToggleAction extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public void onHidden(FloatingActionButton floatingActionButton) {
        if (floatingActionButton != null) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }
    }
}
