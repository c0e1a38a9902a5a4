/*
 * Binds the region picker layout. Its app bar, toolbar, search view and list are mapped from view
 * ids into slots 1 to 4 and passed to RegionFragmentBinding. The layout has no bound expressions:
 * executeBindings() only clears the dirty flags, invalidateAll() sets bit 1 and requests a rebind,
 * and the variable and field hooks return false.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

public class ActivityRegionBinding extends RegionFragmentBinding {
    /**
     * Slot indexes 1 to 4 for the views found by id; slot 0 is the root, which needs no entry.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts with every bit set; guarded by the lock on this.
     */
    public long mDirtyFlags = -1;
    public final CoordinatorLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.appBarFolder, 1);
        VIEWS_WITH_IDS.put(R.id.regionsToolbar, 2);
        VIEWS_WITH_IDS.put(R.id.searchView, 3);
        VIEWS_WITH_IDS.put(R.id.regionList, 4);
    }

    public ActivityRegionBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 5 covers slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    // bindings holds the views mapped from the layout, indexed as in VIEWS_WITH_IDS
    private ActivityRegionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The app bar from slot 1 is passed up but not kept by RegionFragmentBinding; only the
        // list, toolbar and search view are.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[4], (Toolbar) bindings[2], (SearchView) bindings[3]);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout = coordinatorLayout;
        coordinatorLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Nothing is written to views; clearing the flags under the lock is the only thing that makes
     * hasPendingBindings() turn false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets bit 1 so hasPendingBindings() reports pending work until the next f().
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int state) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
