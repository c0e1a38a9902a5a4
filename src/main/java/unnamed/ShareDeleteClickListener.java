/*
 * Turns clicks on the message action buttons into actions for the MessageActionsView held in
 * owner: mode 0 reports DELETE and mode 1 reports SHARE to the view's listener. Any other mode
 * throws a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.media.player.MessageActionsView;

public final class ShareDeleteClickListener implements View.OnClickListener {
    public final Object owner;
    public final int mode;

    public ShareDeleteClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MessageActionsView.ActionListener listener;
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            listener = ((MessageActionsView) this.owner).getListener();
            // With no listener set on the view, the click is dropped.
            if (listener != null) {
                listener.onAction(MessageActionsView.Action.SHARE);
            }
        } else {
            MessageActionsView.ActionListener listener2 = ((MessageActionsView) this.owner).getListener();
            if (listener2 != null) {
                listener2.onAction(MessageActionsView.Action.DELETE);
            }
        }
    }
}
