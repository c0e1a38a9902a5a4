/*
 * Routes a dialog button press to a callback held in owner, chosen by a mode from 0 to 10. Every
 * mode dismisses the dialog first, then calls either onCancel (modes 0, 2, 3, 5, 7, 9) or
 * onConfirm (modes 1, 4, 6, 8, 10). Any other mode throws a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;

import app.chat.system.ConfirmDialogCallback;
import app.chat.system.DialogCallback;

public final class DialogChoiceClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Callback to notify; it may be null, in which case only the dismiss happens.
     */
    public final Object owner;

    public DialogChoiceClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    /**
     * The which argument, the index of the pressed button, is ignored. The mode fixed at
     * construction decides the action, so each button needs its own instance.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                // Dismissing before the callback means the dialog is already closing whatever the
                // callback then does, even if it throws.
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                // Cancel paths call onCancel on any DialogCallback, guarded only by a null check.
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
                return;
            }
            case 1: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                // onConfirm exists only on ConfirmDialogCallback. A null owner or a plain
                // DialogCallback fails the instanceof test, so the confirm button then just closes
                // the dialog.
                if (dialogCallback instanceof ConfirmDialogCallback) {
                    ((ConfirmDialogCallback) dialogCallback).onConfirm();
                }
                return;
            }
            case 2: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
                return;
            }
            case 3: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
                return;
            }
            case 4: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback instanceof ConfirmDialogCallback) {
                    ((ConfirmDialogCallback) dialogCallback).onConfirm();
                }
                return;
            }
            case 5: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
                return;
            }
            case 6: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback instanceof ConfirmDialogCallback) {
                    ((ConfirmDialogCallback) dialogCallback).onConfirm();
                }
                return;
            }
            case 7: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
                return;
            }
            case 8: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback instanceof ConfirmDialogCallback) {
                    ((ConfirmDialogCallback) dialogCallback).onConfirm();
                }
                return;
            }
            case 9: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback != null) {
                    dialogCallback.onCancel();
                }
                return;
            }
            case 10: {
                dialog.dismiss();
                DialogCallback dialogCallback = (DialogCallback) this.owner;
                if (dialogCallback instanceof ConfirmDialogCallback) {
                    ((ConfirmDialogCallback) dialogCallback).onConfirm();
                }
                return;
            }
            default:
                // Reached for a mode above 10 or below 0; throw null raises a
                // NullPointerException.
                throw null;
        }
    }
}
