/*
 * Binds a layout with a coordinator root, an app bar, a toolbar, an image and a description text,
 * none of which receives a bound value. The public constructor finds the root and four id-tagged
 * views in one pass. The private one hands them on to ToolbarBindingBase, tags the root and
 * invalidates. A pass only clears the dirty flags.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

public class LayoutGroupReadmoreBinding extends ToolbarBindingBase {
    /**
     * The ids map to slots 1 to 4; the root takes slot 0, so mapBindings is asked for 5 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.imageIV, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    public final CoordinatorLayout mboundView0;

    public LayoutGroupReadmoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // the views looked up once are handed on to the base constructor
    private LayoutGroupReadmoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own parameter order (app bar, description, image,
        // toolbar), not in slot order, so each cast picks its slot by number.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (Toolbar) bindings[2]
        );
        // Slot 0 holds the root view, cast to CoordinatorLayout; its tag is cleared and the root
        // then carries this binding under R.id.dataBinding.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value with the single bit 0x1, so hasPendingBindings() reports work until
            // f() runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            default:
                // The field count is 0, so no observable is ever registered and every change is
                // refused.
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
