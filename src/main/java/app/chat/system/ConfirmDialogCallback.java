/*
 * Adds dismiss and confirm hooks to the cancel hook; KeyDismissListener calls onDismiss.
 */
package app.chat.system;

public interface ConfirmDialogCallback extends DialogCallback{
    void onDismiss();

    void onConfirm();
}
