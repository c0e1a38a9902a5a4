/*
 * Binds a received location message row that contains an included item_message_location layout,
 * exposed as userItem. setSubtitle and setVariable store a caption and set a dirty bit.
 * executeBindings forwards the dirty values to userItem and then runs userItem's own bindings. The
 * constructor, invalidateAll and hasPendingBindings all treat userItem as part of this binding, so
 * its dirty state and refreshes follow the outer binding's.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class ReceiveMessageLayoutLocationBinding extends UserCardBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public long dirtyFlags = -1;
    public static final SparseIntArray viewsWithIds;

    static {
        // Six slots. The include sits inside the view at slot 1, and its binding lands in slot 2.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(6);
        includedLayouts = layouts;
        layouts.setIncludes(1, new String[]{"item_message_location"}, new int[]{2}, new int[]{R.layout.item_message_location});
        SparseIntArray sparseArray = new SparseIntArray();
        viewsWithIds = sparseArray;
        sparseArray.put(R.id.avatarBlock, 3);
        viewsWithIds.put(R.id.sender_avatar, 4);
        viewsWithIds.put(R.id.anonymousAvatar, 5);
    }

    public ReceiveMessageLayoutLocationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    private ReceiveMessageLayoutLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1, for the included binding. Slot 0 is the root, slot 1 the card,
        // slot 2 the included ClockMapBinding, and slots 3 to 5 the id views.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (RelativeLayout) bindings[0], (ClockMapBinding) bindings[2], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        this.header.setTag(null);
        ViewDataBinding viewDataBinding = this.userItem;
        if (viewDataBinding != null) {
            // Registers userItem as a contained binding, so it is treated as a child of this one.
            setContainedBinding(viewDataBinding);
        }
        this.card.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String caption = this.subtitle;
        // bit 64 is set by invalidateAll(), the lower bits by the variable setters
        long j = 68 & dirtyFlags2;
        if ((72 & dirtyFlags2) != 0) {
            // Bits 8, 32 and 4 have no setter in this class. Status, address and time are
            // therefore set to null only when bit 64 comes from invalidateAll.
            this.userItem.setStatus(null);
        }
        if ((96 & dirtyFlags2) != 0) {
            this.userItem.setAddress(null);
        }
        if ((80 & dirtyFlags2) != 0) {
            // Bit 16 comes from setSubtitle. For example, flags of 16 update only the subtitle,
            // while 64 also passes null for status, address and time.
            this.userItem.setSubtitle(caption);
        }
        if (j != 0) {
            this.userItem.setTime(null);
        }
        // Pushes the values just set into userItem's views now, rather than waiting for its own
        // rebind.
        executeBindingsOn(this.userItem);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the included layout also counts, so the row reports pending work
        // even when only userItem is dirty.
        if (this.userItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setAnonymous(Boolean anonymous) {
    }

    @Override
    public void setSubtitle(String caption) {
        this.subtitle = caption;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64;
        }
        this.userItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int id, Object tmpVar, int fieldId) {
        // Only local field 0 (the included binding) together with fieldId 0 marks bit 1. Returning
        // true signals the change was handled and a rebind is needed.
        if (id != 0) {
            return false;
        }
        ClockMapBinding userItem = (ClockMapBinding) tmpVar;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (42 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
