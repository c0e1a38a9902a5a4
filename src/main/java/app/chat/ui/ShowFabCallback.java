/*
 * Show callback for the scroll-down button. When showing completes, a non-null button is set to
 * VISIBLE.
 */
package app.chat.ui;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ShowFabCallback extends FloatingActionButton.OnVisibilityChangedListener {
    @Override // com.google.android.material.floatingactionbutton.FloatingActionButton$a
    public void onShown(@Nullable FloatingActionButton floatingActionButton) {
        if (floatingActionButton != null) {
            floatingActionButton.setVisibility(View.VISIBLE);
        }
    }
}
