/*
 * Binds one LinkAction to a click: on each click it forwards that action to the adapter's
 * listener, read at click time, and does nothing while that listener is null.
 */
package app.ui.chat.menu;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
    public final LinkActionAdapter owner;
    public final LinkActionAdapter.LinkAction item;

    public MenuItemClickListener(LinkActionAdapter linkActionAdapter, LinkActionAdapter.LinkAction linkAction) {
        this.owner = linkActionAdapter;
        this.item = linkAction;
    }

    @Override
    public final void onClick(View view) {
        LinkActionAdapter.LinkActionListener linkActionListener = this.owner.listener;
        if (linkActionListener != null) {
            linkActionListener.onAction(this.item);
        }
    }
}
