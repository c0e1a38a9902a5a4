/*
 * Forwards a click on a contact row to the owning ContactPresenter's callback, passing the
 * EditInfo item fixed at construction. Modes 0 and 1 do the same, and any other mode throws a
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.group.observers.ContactPresenter;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Item handed back on click; it is cast to ContactPresenter.EditInfo, so it must be that type
     * or null.
     */
    public final Object item;
    public final int mode;
    public final Object owner;

    public ItemClickListener(int i, Object obj, Object obj2) {
        this.mode = i;
        this.owner = obj;
        this.item = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((ContactPresenter) this.owner).callback.onItemClick((ContactPresenter.EditInfo) this.item);
                return;
            case 1:
                ((ContactPresenter) this.owner).callback.onItemClick((ContactPresenter.EditInfo) this.item);
                return;
            default:
                throw null;
        }
    }
}
