/*
 * Connects the edit-description layout to its base binding. mapBindings collects the root and the
 * four id views into an array, the private constructor passes slots 1 to 4 to the super
 * constructor and keeps slot 0 as the root. After the root is tagged, invalidateAll marks one
 * pending pass and schedules it, and executeBindings resets the flags. The other hooks refuse all
 * work, since the layout has no variables or observed fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

/**
 * Binds the edit-description layout. No variables are bound, so executeBindings only clears the
 * flag.
 */
public class FragmentEditDescriptionBindingImpl extends FragmentEditDescriptionBinding {

    public final CoordinatorLayout mboundView0;

    /**
     * Maps each view id to its slot in the array mapBindings returns; these numbers must match the
     * indexes cast in the private constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.appBar, 1);
        VIEW_IDS.put(R.id.toolbar, 2);
        VIEW_IDS.put(R.id.textTV, 3);
        VIEW_IDS.put(R.id.textEV, 4);
    }

    public FragmentEditDescriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root at 0 plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private FragmentEditDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's parameter order, not slot order: slot 4, the
        // EditText, is passed before slot 3, the TextView.
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[1],
                (android.widget.EditText) bindings[4],
                (android.widget.TextView) bindings[3],
                (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);

        // Tags the root with this binding so it can be retrieved from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * No observed fields exist, so a field change never triggers a pass.
     */
    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag this class sets. Any non-zero value keeps hasPendingBindings
            // true until the next executeBindings.
            mDirtyFlags = 0x2L;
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

    /**
     * Rejects every id, so setting a variable on this binding has no effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
