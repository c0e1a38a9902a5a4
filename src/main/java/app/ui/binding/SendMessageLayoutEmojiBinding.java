/*
 * Binds a sent message item whose status row is an included item_message_emoji layout bound by a
 * ClockMessageBinding. Four setters, also reached through setVariable ids 30, 34, 36 and 42, store
 * values in inherited fields, set one dirty bit each and request a rebind. executeBindings takes
 * and clears the flags, pushes only the changed values into the included binding and then runs
 * that binding. invalidateAll sets bit 0x100, which every mask includes, and also invalidates the
 * included binding; hasPendingBindings reports pending work in either binding.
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

public class SendMessageLayoutEmojiBinding extends ItemFileBinding {

    /**
     * Describes the include inside slot 1: the item_message_emoji layout, whose binding
     * mapBindings stores in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 3 to 6. Slots 0 to 2 hold the root layout, the card and the included
     * binding.
     */
    public static final SparseIntArray viewIdMap;

    /**
     * Bits: 0x1 means the included binding reported a change, 0x4 comes from setEdited, 0x10 from
     * setSelected, 0x40 from setPinned, 0x80 from setSenderName, and 0x100 is the full reset from
     * invalidateAll.
     */
    public long dirtyFlags;

    static {
        // Sized 7 to match the seven slots passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(1, new String[]{"item_message_emoji"},
                new int[]{2},
                new int[]{R.layout.item_message_emoji});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.avatarBlock, 3);
        viewIdMap.put(R.id.sender_avatar, 4);
        viewIdMap.put(R.id.anonymousAvatar, 5);
        viewIdMap.put(R.id.errorIV, 6);
    }

    public SendMessageLayoutEmojiBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 7, includedLayouts, viewIdMap));
    }

    private SendMessageLayoutEmojiBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Passes 1 as the field count. onFieldChange handles that one local field, id 0, as the
        // included ClockMessageBinding.
        super(component, root, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (ConstraintLayout) bindings[0], (ClockMessageBinding) bindings[2], (ImageView) bindings[6], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        // -1 sets every bit. invalidateAll() at the end of the constructor replaces it with the full-reset
        // bit.
        dirtyFlags = -1L;
        infoBlock.setTag(null);
        // the included layout's binding points back to this one
        ViewDataBinding statusBinding = this.statusBlock;
        if (statusBinding != null) {
            setContainedBinding(statusBinding);
        }
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Must come after the super call, because invalidateAll() also calls
        // statusBlock.invalidateAll() and needs statusBlock already stored.
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Local field 0 is the included binding. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeStatusBlock((ClockMessageBinding) observable, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeStatusBlock(ClockMessageBinding statusBlock, int fieldId) {
        // Only field id 0 counts as a change. It sets bit 0x1, which no mask in executeBindings
        // tests, so the rebind that follows only reruns the included binding through
        // executeBindingsOn.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= (long) 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSelected(Boolean selected) {
        // Stores the value into edited, not selected. executeBindings reads edited and passes it
        // to the included binding's setMine.
        this.edited = selected;
        synchronized (this) {
            this.dirtyFlags |= (long) 0x10;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setPinned(Boolean pinned) {
        // Stores the value into selected. executeBindings passes it to the included binding's
        // setRead.
        this.selected = pinned;
        synchronized (this) {
            this.dirtyFlags |= (long) 0x40;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setEdited(Boolean edited) {
        // Stores the value into pinned. executeBindings passes it to the included binding's
        // setSelectedFlag.
        this.pinned = edited;
        synchronized (this) {
            this.dirtyFlags |= (long) 0x4;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setSenderName(String senderName) {
        // executeBindings passes this value to the included binding's setTimeText.
        this.senderName = senderName;
        synchronized (this) {
            this.dirtyFlags |= (long) 0x80;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Also counts as pending while the included binding has unbound changes, so work left in
        // either binding is reported.
        if (this.statusBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x100;
        }
        // Resets the included binding too, so a full rebind reapplies its own bindings as well as
        // the values pushed from here.
        this.statusBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // method sets a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean pinned = this.pinned;
        Boolean edited = this.edited;
        Boolean selected = this.selected;
        String senderName = this.senderName;

        // Each mask is one setter bit plus 0x100. For example, flags 0x80 from setSenderName alone
        // hit only 0x180, and 0x100 alone after invalidateAll() hits all five masks.
        long dirtyFlagsSelected = dirtyFlags & 0x104L;
        long dirtyFlagsEdited = dirtyFlags & 0x110L;
        long dirtyFlagsPinned = dirtyFlags & 0x140L;
        long dirtyFlagsSenderName = dirtyFlags & 0x180L;
        long dirtyFlagsPinned2 = dirtyFlags & 0x120L;

        // No setter here sets 0x20, so this branch runs only when 0x100 is set after
        // invalidateAll, and it passes null to the included binding's setEdited.
        if ((dirtyFlagsPinned2) != 0) {
            ClockMessageBinding clockBinding = this.statusBlock;
            clockBinding.setEdited(null);
        }
        if ((dirtyFlagsSenderName) != 0) {
            ClockMessageBinding clockBinding = this.statusBlock;
            clockBinding.setTimeText(senderName);
        }
        if ((dirtyFlagsEdited) != 0) {
            ClockMessageBinding clockBinding = this.statusBlock;
            clockBinding.setMine(edited);
        }
        // Example: setPinned(true) sets 0x40. Only dirtyFlagsPinned is then nonzero, so the
        // included binding gets setRead(true) and no other setter call.
        if ((dirtyFlagsPinned) != 0) {
            ClockMessageBinding clockBinding = this.statusBlock;
            clockBinding.setRead(selected);
        }
        if ((dirtyFlagsSelected) != 0) {
            ClockMessageBinding clockBinding = this.statusBlock;
            clockBinding.setSelectedFlag(pinned);
        }
        // Runs on every pass, even when no mask matched, so changes signalled through bit 0x1 by
        // the included binding still get bound.
        executeBindingsOn(this.statusBlock);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes ids 30, 34, 36 and 42 to their setters and returns false for any other id. A
        // value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (30 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (34 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (36 == variableId) {
            setEdited((Boolean) variable);
        }
        else if (42 == variableId) {
            setSenderName((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
