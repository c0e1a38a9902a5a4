/*
 * Wraps the contact attach layout: a LinearLayout root at slot 0 and a RecyclerView found by id at
 * slot 1, which goes to RecyclerListBinding. No variables are bound, so invalidateAll only sets a
 * bit that executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;
import app.ui.binding.RecyclerListBinding;

public class LayoutAttachContactsBinding extends RecyclerListBinding {
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;
    /**
     * Slot 0, the root, held here with its tag cleared.
     */
    public final LinearLayout contentLayout;

    static {
        viewIndexes.put(R.id.contactsRV, 1);
    }

    public LayoutAttachContactsBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIndexes));
    }

    private LayoutAttachContactsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                );
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Clears the bits, since there are no views to update.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
