/*
 * Passed to fab.hide() by CreateChatButtonScroller; once the hide animation finishes, it sets the
 * button INVISIBLE, so it keeps its layout space.
 */
package app.chat.system;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHideCallback extends FloatingActionButton.OnVisibilityChangedListener {
    @Override
    public void onHidden(FloatingActionButton fab) {
        fab.setVisibility(View.INVISIBLE);
    }
}
