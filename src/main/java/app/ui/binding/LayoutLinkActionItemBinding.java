/*
 * Binds a link action row: a RelativeLayout root held as mRoot and one TextView passed to
 * TextRowBinding. No variables are bound, so invalidateAll marks bit 0x1 and executeBindings
 * simply clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutLinkActionItemBinding extends TextRowBinding {

    public final RelativeLayout mRoot;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 1; slot 0 holds the root.
        VIEW_IDS.put(R.id.actionTV, 1);
    }

    public LayoutLinkActionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, for indices 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private LayoutLinkActionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.TextView) bindings[1]
        );
        this.mRoot = (android.widget.RelativeLayout) bindings[0];
        this.mRoot.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After construction the flags hold 0x1 instead of the all-ones initial value, and
            // hasPendingBindings stays true until the first pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
