/*
 * Click listener that, on each click, calls b() on the callback given at construction and ignores
 * which view was clicked.
 */
package app.mainscreen.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final t0.x.b.a callback;

    public ActionClickListener(t0.x.b.a callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.callback.b();
    }
}
