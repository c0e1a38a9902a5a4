package app.chat.system;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabHideCallback extends FloatingActionButton.a {
    @Override
    public void a(FloatingActionButton fab) {
        // INVISIBLE rather than GONE keeps the button's layout space.
        fab.setVisibility(View.INVISIBLE);
    }
}
