/*
 * Re-enables the action button of LinkOptionActivity when a dialog button is pressed, so the
 * button can be used again after the dialog closes. Modes 0 and 1 do the same, and any other mode
 * throws a NullPointerException.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Button;

import com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity;

public final class LinkOptionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;

    public LinkOptionClickListener(int i, Object obj) {
        this.mode = i;
        this.owner = obj;
    }

    /**
     * Neither the dialog nor the pressed button index is read, so the result is the same whichever
     * button was pressed.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        if (mode != 0) {
            if (mode != 1) {
                throw null;
            }
            Button actionBtn = ((LinkOptionActivity) this.owner).getBinding().actionBtn;
            actionBtn.setEnabled(true);
            return;
        }
        Button actionBtn = ((LinkOptionActivity) this.owner).getBinding().actionBtn;
        actionBtn.setEnabled(true);
    }
}
