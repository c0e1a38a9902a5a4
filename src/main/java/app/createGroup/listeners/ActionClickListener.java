/*
 * Adapts a no-argument callback to a view click: each click on any view runs the stored action's b
 * method once.
 */
package app.createGroup.listeners;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final t0.x.b.a action;

    public ActionClickListener(t0.x.b.a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.b();
    }
}
