/*
 * Binds a received contact message row. The card at slot 1 holds an included item_message_contact
 * layout at slot 2, whose binding is passed up as contentItem. The only variable is the label (id
 * 42): setLabel stores it, sets bit 16 and requests a rebind. executeBindings() forwards the label
 * to contentItem, with null for the checked, visible and active flags, before executing that
 * binding. invalidateAll() and hasPendingBindings() also act on contentItem.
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

public class ReceiveMessageLayoutContactBinding extends CardThumbBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Set to -1 in the constructor, then narrowed to 64 by invalidateAll(); guarded by the lock on
     * this.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(6);
        INCLUDES = eVar;
        // Slot 1, the card, holds the include; slot 2 is the include's own slot.
        eVar.setIncludes(1, new String[]{"item_message_contact"}, new int[]{2}, new int[]{R.layout.item_message_contact});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.avatarBlock, 3);
        VIEWS_WITH_IDS.put(R.id.sender_avatar, 4);
        VIEWS_WITH_IDS.put(R.id.anonymousAvatar, 5);
    }

    public ReceiveMessageLayoutContactBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }

    // bindings holds the views and included bindings mapped from the layout
    private ReceiveMessageLayoutContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 allows one tracked field, id 0, which onFieldChange maps to the
        // include.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (RelativeLayout) bindings[0], (ClockItemBinding) bindings[2], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        this.mDirtyFlags = -1;
        this.rightLayout.setTag(null);
        // Links the include to this binding as its container when the include was mapped.
        ClockItemBinding clockItemBinding = this.contentItem;
        if (clockItemBinding != null) {
            setContainedBinding(clockItemBinding);
        }
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Bits: 1 is a change in contentItem, 16 a new label, 64 a full refresh from invalidateAll(). Every mask
     * adds 64, e.g. 80 = 16|64, so a refresh re-pushes every value. No setter here raises 4, 8 or
     * 32, the other halves of 68, 72 and 96.
     */
    @Override
    public void executeBindings() {
        long prevDirty;
        synchronized (this) {
            prevDirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String str = this.label;
        long dirtyFlagSet2 = prevDirty & 68;
        long labelFlags = prevDirty & 80;
        long visibleFlags = prevDirty & 96;
        if ((prevDirty & 72) != 0) {
            this.contentItem.setIsChecked(null);
        }
        if (visibleFlags != 0) {
            this.contentItem.setIsVisible(null);
        }
        if (labelFlags != 0) {
            this.contentItem.setLabel(str);
        }
        if (dirtyFlagSet2 != 0) {
            this.contentItem.setIsActive(null);
        }
        // Executes the include in this same pass, so the values pushed above reach its views now.
        executeBindingsOn(this.contentItem);
    }

    /**
     * Only field 0, the include, is tracked; other ids are declined.
     */
    @Override
    public boolean onFieldChange(int fieldId, Object object, int state) {
        if (fieldId != 0) {
            return false;
        }
        return onChangeContentItem((ClockItemBinding) object, state);
    }

    /**
     * The second argument is the state passed from onFieldChange. Only state 0 sets bit 1, which
     * no mask in executeBindings() tests, so it only keeps hasPendingBindings() true until the
     * next pass.
     */
    private boolean onChangeContentItem(ClockItemBinding bind, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * The value is neither stored nor bound.
     */
    @Override
    public void setPinned(Boolean archived) {
    }

    /**
     * A null label is stored and forwarded like any other value. notifyPropertyChanged(42) uses
     * the id that setVariable accepts.
     */
    @Override
    public void setLabel(String label) {
        this.label = label;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    /**
     * Returns true if its own flags are set or if contentItem still has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.contentItem.hasPendingBindings();
    }

    /**
     * Replaces pending bits with 64, which every mask in executeBindings() includes, then
     * invalidates contentItem so its views are redone too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 64;
        }
        this.contentItem.invalidateAll();
        requestRebind();
    }

    /**
     * Only id 42 is accepted and cast to String; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (42 == variableId) {
            setLabel((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
