/*
 * Binds a dialog layout that holds a single RecyclerView. mapBindings fills two slots; the root
 * LinearLayout goes to mRoot and the list to RecyclerBinding. With no variables, binding only sets
 * and clears dirty bit 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutAnonymousDialogBinding extends RecyclerBinding {

    public final LinearLayout mRoot;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // The list takes slot 1 because slot 0 holds the root.
        VIEW_IDS.put(R.id.actionsRV, 1);
    }

    public LayoutAnonymousDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots, for indices 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private LayoutAnonymousDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.mRoot = (android.widget.LinearLayout) bindings[0];
        this.mRoot.setTag(null);

        // Tagging the root with R.id.dataBinding lets the binding be retrieved from that view.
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
            // Nothing is bound, so a pass just clears the flags that hasPendingBindings checks.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
