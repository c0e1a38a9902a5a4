/*
 * Binds a layout of an app bar, a toolbar and a RecyclerView that declares no variables, so the
 * binding only resolves its views and tracks one pending bit. The constructor maps four slots,
 * keeps the root container as its own field and triggers a first pass that only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class LayoutAnonymousListBinding extends RecyclerToolbarBinding {

    /**
     * Ids for slots 1 to 3; slot 0, the root container, is not listed and is read from bindings[0]
     * in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.anonymous_list_toolbar, 2);
        sViewsWithIds.put(R.id.actionsRV, 3);
    }

    /**
     * Only invalidateAll sets a bit here (0x1); the starting value -1 lasts only until the
     * constructor calls it.
     */
    public long mDirtyFlags = -1L;
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout
            rootLayout;

    public LayoutAnonymousListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutAnonymousListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            );
        // The root CoordinatorLayout is typed in this class rather than passed to the superclass,
        // and its tag is cleared once it has been resolved.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the pass only clears the pending bit, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
