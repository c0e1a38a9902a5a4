/*
 * Binds the add-member screen's layout. The public constructor has ViewDataBinding.mapBindings
 * collect six views, the root plus five listed ids. The private constructor hands them to
 * ChipsToolbarBinding and tags the root. No variables or observable fields are bound, so the dirty
 * flags only move between one pending bit and zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ActivityAddMemberBinding extends ChipsToolbarBinding {

    public final CoordinatorLayout mboundView0;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root
     * CoordinatorLayout, so the ids start at 1.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.appBarFolder, 1);
        VIEW_IDS.put(R.id.membersToolbar, 2);
        VIEW_IDS.put(R.id.searchBlock, 3);
        VIEW_IDS.put(R.id.chipInput, 4);
        VIEW_IDS.put(R.id.contactsList, 5);
    }

    public ActivityAddMemberBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 must exceed the largest slot in VIEW_IDS (5), or the array would have no
        // room for the last view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private ActivityAddMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.google.android.material.appbar.AppBarLayout) bindings[1],
                (com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput) bindings[4],
                (androidx.recyclerview.widget.RecyclerView) bindings[5],
                (androidx.appcompat.widget.Toolbar) bindings[2],
                (androidx.cardview.widget.CardView) bindings[3]
        );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);

        // Storing the binding under R.id.dataBinding lets it be found again from the root view.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones initial flags with 0x1 and requests the first rebind.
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
            // No views are bound, so a pass only clears the flags, after which hasPendingBindings
            // returns false.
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
