/*
 * Binds a received-message layout that includes a cited-text layout and passes a String name down
 * into that child binding. executeBindings pushes the changed values into the child and then runs
 * the child's own pass through executeBindingsOn. hasPendingBindings and invalidateAll cover the
 * child as well. The child is registered as local field 0, so its property changes come back
 * through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class ReceiveMessageLayoutCitedBinding extends IncomingMessageBinding {

    /**
     * Slot 1 hosts one included layout whose binding is placed in slot 2; the include table covers
     * all six slots.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"item_message_text_cited"}, new int[] {2}, new int[] {R.layout.item_message_text_cited});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBlock, 3);
        sViewsWithIds.put(R.id.sender_avatar, 4);
        sViewsWithIds.put(R.id.anonymousAvatar, 5);
    }

    /**
     * Bits used here: 0x1 is a change in the child, 0x80 comes from setName and 0x100 from
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public ReceiveMessageLayoutCitedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ReceiveMessageLayoutCitedBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (app.ui.binding.CitedTextBinding) bindings[2]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView) bindings[4]
            );
        this.rightBlock.setTag(null);
        // Registers the included binding as a child so its changes and lifecycle are tracked with
        // this binding.
        setContainedBinding(this.nameBinding);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        // Each mask joins one input bit with 0x100. For example, after only setName the flags are
        // 0x80: 0x80 & 0x140 and 0x80 & 0x104 are zero, while 0x80 & 0x180 is not, so only setName
        // runs on the child.
        if ((dirtyFlags & 0x140L) != 0) {
            this.nameBinding.setMessage(null);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.nameBinding.setListener(null);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.nameBinding.setName(name);
        }
        // Runs after the child's variables are set, so the child's pass sees them in this same
        // pass.
        executeBindingsOn(nameBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts too, so the parent stays pending until both are done.
        if (nameBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The child is invalidated as well, so both bindings redo every expression.
        nameBinding.invalidateAll();
        requestRebind();
    }

    private boolean onChangeName(app.ui.binding.CitedTextBinding object, int fieldId) {
        // Only field id 0 marks bit 0x1. That bit matches no mask in executeBindings, but it keeps
        // hasPendingBindings true until the next pass clears it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeName((app.ui.binding.CitedTextBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setName(String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public void setChecked(Boolean Checked) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 42 is accepted and routed to setName; any other id returns false.
        if (42 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
