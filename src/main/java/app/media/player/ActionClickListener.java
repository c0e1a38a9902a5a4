/*
 * Runs the held action's b() on every click of the view it is set on; the clicked view is ignored.
 */
package app.media.player;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final t0.x.b.a action;

    public ActionClickListener(t0.x.b.a action) {
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.action.b();
    }
}
