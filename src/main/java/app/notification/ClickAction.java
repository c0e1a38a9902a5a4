/*
 * Adapts a function object to a View click: each click calls b() on the wrapped action, on the
 * thread that delivers the click.
 */
package app.notification;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final t0.x.b.a action;

    public ClickAction(t0.x.b.a aVar) {
        action = aVar;
    }

    @Override
    public final void onClick(View view) {
        action.b();
    }
}
