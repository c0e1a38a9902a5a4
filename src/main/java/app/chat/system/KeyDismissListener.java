package app.chat.system;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * This class is a Key Listener to dismiss
 * the dialog {@link DialogInterface} when
 * clicked with back button.
 */
public final class KeyDismissListener implements DialogInterface.OnKeyListener{
    public final DialogCallback callback;

    public KeyDismissListener(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Always returns true, so every key is consumed, not only back. The action is not checked, so
     * the back key's down and up events both dismiss.
     */
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            if (callback instanceof ConfirmDialogCallback) {
                ((ConfirmDialogCallback) callback).onDismiss();
            }
        }
        return true;
    }
}
