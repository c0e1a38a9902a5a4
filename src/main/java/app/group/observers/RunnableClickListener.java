/*
 * Adapts a no-argument action to a View click: each click runs action.b() and ignores which view
 * was clicked.
 */
package app.group.observers;

import android.view.View;

public final class RunnableClickListener implements View.OnClickListener {
    public final t0.x.b.a action;

    public RunnableClickListener(t0.x.b.a action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.b();
    }
}
