/*
 * Passes an anonymous flag and a sender name from a received emoji message into the included
 * item_message_emoji layout. setAnonymous and setSenderName store their values, OR in a bit and
 * request a rebind. executeBindings tests each bit together with reset bit 64, forwards the values
 * to the include and then runs the include's pass. invalidateAll, hasPendingBindings and
 * onFieldChange all take the include into account.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Forwards anonymous and senderName into the included emoji layout. Dirty bits: 1 is an include
 * change, 2 is anonymous, 16 is senderName, and 64 is the reset from invalidateAll().
 */
public class ReceiveMessageLayoutEmojiBinding extends BaseContactMessageBinding {
    /**
     * Index 1 means the include sits inside slot 1, the card view, and its binding lands in slot
     * 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    public ReceiveMessageLayoutEmojiBinding(DataBindingComponent component, View view) {
        // Six slots: root 0, card 1, include 2, avatar block 3, sender avatar 4 and anonymous
        // avatar 5.
        this(component, view, mapBindings(component, view, 6, INCLUDES, VIEW_IDS));
    }

    private ReceiveMessageLayoutEmojiBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 reserves one observed field, which reaches onFieldChange as id 0.
        super(component, view, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (RelativeLayout) bindings[0], (ClockMessageBinding) bindings[2], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        this.dirtyFlags = -1;
        this.senderBlock.setTag((Object) null);
        // Registers the include as a child binding when it is present.
        if (this.contactInclude != null) {
            setContainedBinding(this.contactInclude);
        }
        this.cardView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES = eVar;
        eVar.setIncludes(1, new String[]{"item_message_emoji"}, new int[]{2}, new int[]{R.layout.item_message_emoji});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.avatarBlock, 3);
        VIEW_IDS.put(R.id.sender_avatar, 4);
        VIEW_IDS.put(R.id.anonymousAvatar, 5);
    }

    @Override
    public void executeBindings() {
        long j;
        Boolean bool;
        String str;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        bool = this.mAnonymous;
        str = this.mSenderName;
        // Each mask is reset bit 64 plus one bit: 66 for anonymous, 80 for senderName, and 68, 72
        // and 96 for bits 4, 8 and 32.
        long j2 = j & 66;
        long j3 = j & 68;
        long j4 = j & 72;
        long j5 = j & 80;
        long j6 = j & 96;
        // No method in this class sets bit 8, 32 or 4, so the three null-passing calls here and
        // below run only after invalidateAll.
        if (j4 != 0) {
            this.contactInclude.setRead((Boolean) null);
        }
        if (j6 != 0) {
            this.contactInclude.setSelectedFlag((Boolean) null);
        }
        if (j5 != 0) {
            // Values map by position, not by name: senderName goes to setTimeText and anonymous
            // goes to setMine.
            this.contactInclude.setTimeText(str);
        }
        if (j3 != 0) {
            this.contactInclude.setEdited((Boolean) null);
        }
        if (j2 != 0) {
            // Example: setAnonymous(true) alone leaves j = 2, so 66 is the only nonzero mask and
            // the include gets only setMine(true).
            this.contactInclude.setMine(bool);
        }
        // Runs the include's pending bindings after the forwarding above.
        executeBindingsOn(this.contactInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or the include has some.
        if (this.contactInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 64, which every mask includes, so all five include
            // setters run.
            this.dirtyFlags = 64;
        }
        // Resets the include as well, so its own pass runs in full.
        this.contactInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Bit 1 from an include change matches none of the masks in f(). It only makes hasPendingBindings() report
     * pending.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i == 0) {
            ClockMessageBinding clockMessageBinding = (ClockMessageBinding) obj;
            // Only field id 0 with i2 == 0 counts; other i2 values return false without marking
            // anything.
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
    public void setAnonymous(Boolean bool) {
        this.mAnonymous = bool;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        // Notification ids match setVariable: 30 is anonymous and 42 is senderName.
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setSenderName(String str) {
        this.mSenderName = str;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setAnonymous((Boolean) variable);
        }
        else if (42 == variableId) {
            setSenderName((String) variable);
        }
        else {
            // Other ids return false. A value of the wrong type for 30 or 42 throws
            // ClassCastException first.
            variableSet = false;
        }
        return variableSet;
    }
}
