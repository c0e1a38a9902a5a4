/*
 * Hide callback for the scroll-down button. When hiding completes, a non-null button is set to
 * INVISIBLE; a null button is left alone.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class HideFabCallback extends FloatingActionButton.OnVisibilityChangedListener {
    public HideFabCallback() {
    }

    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton$a
    public void onHidden(@Nullable FloatingActionButton floatingActionButton) {
        if (floatingActionButton != null) {
            floatingActionButton.setVisibility(View.INVISIBLE);
        }
    }
}
