/*
 * One listener per clickable view, forwarding each click together with its fixed source id to a
 * shared callback, so the callback can tell the views apart by id.
 */
package app.ui.click;

import android.view.View;

/**
 * Click listener of the bindings' listener expressions: a click on a view is handed to the binding
 * with the number of the listener it was made for, so one binding can serve several clickable
 * views.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /** The binding that holds the listener expressions. */
    public interface ClickCallback {
        void onViewClicked(int sourceId, View view);
    }

    final ClickCallback callback;
    final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onViewClicked(sourceId, view);
    }
}
