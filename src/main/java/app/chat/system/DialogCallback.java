/*
 * Single cancel hook; KeyDismissListener stores one and checks for the confirm subtype.
 */
package app.chat.system;

public interface DialogCallback {
    void onCancel();
}
