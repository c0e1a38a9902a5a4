/*
 * Passes the edited, deleted and text values of a sent location message into the included
 * item_message_location layout. setEdited, setDeleted and setText each store a value, OR in a bit
 * and request a rebind. executeBindings tests each bit together with reset bit 64, forwards the
 * values to the include and then runs the include's pass. invalidateAll and hasPendingBindings
 * also reach into the include, and setForwarded keeps nothing.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Forwards edited, deleted and text into the included map layout. Dirty bits: 1 is an include
 * change, 2 is edited, 16 is deleted, 32 is text, and 64 is the reset from invalidateAll().
 */
public class SendMessageLayoutLocationBinding extends ItemContactBinding2 {
    /**
     * Index 1 puts the include inside slot 1, the card view, with its binding in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    public SendMessageLayoutLocationBinding(DataBindingComponent component, View view) {
        // Seven slots: root 0, card 1, include 2, avatar block 3, sender avatar 4, anonymous
        // avatar 5 and error icon 6.
        this(component, view, mapBindings(component, view, 7, INCLUDES, VIEW_IDS));
    }

    private SendMessageLayoutLocationBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 reserves one observed field, which reaches onFieldChange as id 0. Arguments follow
        // the base constructor's order, not slot order.
        super(component, view, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (ConstraintLayout) bindings[0], (ClockMapBinding) bindings[2], (ImageView) bindings[6], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        this.dirtyFlags = -1;
        this.contentLayout.setTag((Object) null);
        // Registers the include as a child binding when it is present.
        if (this.imageInclude != null) {
            setContainedBinding(this.imageInclude);
        }
        this.cardView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES = eVar;
        eVar.setIncludes(1, new String[]{"item_message_location"}, new int[]{2}, new int[]{R.layout.item_message_location});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.avatarBlock, 3);
        VIEW_IDS.put(R.id.sender_avatar, 4);
        VIEW_IDS.put(R.id.anonymousAvatar, 5);
        VIEW_IDS.put(R.id.errorIV, 6);
    }

    @Override
    public void executeBindings() {
        long j;
        Boolean bool;
        Boolean bool2;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        bool = this.mEdited;
        bool2 = this.mDeleted;
        str = this.mText;
        // Masks: 66 = 64|2 for edited, 80 = 64|16 for deleted, 96 = 64|32 for text, and 72 = 64|8.
        long j2 = j & 66;
        long j3 = j & 80;
        long j4 = j & 96;
        // No method in this class sets bit 8, so setPinned(null) runs only after invalidateAll.
        if ((j & 72) != 0) {
            this.imageInclude.setPinned((Boolean) null);
        }
        if (j4 != 0) {
            // Values map by position, not by name: text goes to setLabel, deleted to setLocked and
            // edited to setMuted.
            this.imageInclude.setLabel(str);
        }
        if (j3 != 0) {
            this.imageInclude.setLocked(bool2);
        }
        // Example: calling setEdited(true) and then setText("x") before a pass gives j = 2 | 32 =
        // 34. Masks 66 and 96 match, so the include gets setLabel("x") and setMuted(true), while
        // setLocked is skipped.
        if (j2 != 0) {
            this.imageInclude.setMuted(bool);
        }
        // Runs the include's pending bindings after the forwarding above.
        executeBindingsOn(this.imageInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or the include has some.
        if (this.imageInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 64, so all four include setters run on the next pass.
            this.dirtyFlags = 64;
        }
        // Resets the include too, so its own pass runs in full.
        this.imageInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // A change in the include (id 0, i2 == 0) sets bit 1, which no mask in f() tests. It only
        // makes hasPendingBindings() report pending.
        if (i == 0) {
            ClockMapBinding clockMapBinding = (ClockMapBinding) obj;
            // Any other property id of the include returns false and leaves the flags alone.
            if (i2 != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDeleted(Boolean bool) {
        this.mDeleted = bool;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        // Notification ids match setVariable: 34 is deleted, 36 edited and 42 text.
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setEdited(Boolean bool) {
        this.mEdited = bool;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setForwarded(Boolean bool) {
    }

    @Override
    public void setText(String str) {
        this.mText = str;
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setDeleted((Boolean) variable);
        }
        else if (36 == variableId) {
            setEdited((Boolean) variable);
        }
        else if (42 == variableId) {
            setText((String) variable);
        }
        else {
            // Other ids return false. A value of the wrong type for 34, 36 or 42 throws
            // ClassCastException first.
            variableSet = false;
        }
        return variableSet;
    }
}
