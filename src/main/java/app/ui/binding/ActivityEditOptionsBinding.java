/*
 * Binds a screen layout with a CoordinatorLayout root, an app bar, a toolbar and a RecyclerView of
 * options, and passes the last three up to EditOptionsBinding. The public constructor has
 * mapBindings collect the views into a four-slot array, placing each id-tagged view by
 * viewsWithIds. The private constructor then casts each slot to its view type. No variables are
 * bound, so executeBindings just clears the flag that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

public class ActivityEditOptionsBinding extends EditOptionsBinding {

    /**
     * Slot numbers for the views found by id. Slot 0 holds the root, which the private constructor
     * casts to CoordinatorLayout.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at -1, so every bit is set until the constructor's invalidateAll narrows it to 1.
     */
    public long dirtyFlags = -1;
    public final CoordinatorLayout rootView;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewsWithIds = sparseArray;
        sparseArray.put(R.id.appBar, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.optionsList, 3);
    }

    public ActivityEditOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private ActivityEditOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[3], (Toolbar) bindings[2]);
        CoordinatorLayout rootView2 = (CoordinatorLayout) bindings[0];
        this.rootView = rootView2;
        rootView2.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so the binding can be
        // retrieved later from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int bindingTmpVarId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
