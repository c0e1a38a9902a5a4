/*
 * Concrete binding for a layout with an app bar, a toolbar, a name input and restore and delete
 * blocks, whose views are handed to DeleteRestoreBinding. The public constructor collects seven
 * slots and passes them to the private one, which calls invalidateAll() to set the full-refresh
 * bit 0x4. On each rebind, executeBindings() copies and clears the flags under the lock. If a
 * matching bit is set, it writes null text into titleInput. The layout has no variables, so the
 * full refresh is the only work that happens here.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.prirorio.messenger.R;

public class ActivityOtherProfileEditNameBinding extends DeleteRestoreBinding {

    public final CoordinatorLayout rootLayout;

    /**
     * Slot 0 is the root and slot 1 is the name input; neither has an id entry here.
     */
    public static final SparseIntArray idIndexes = new SparseIntArray();
    static {
        idIndexes.put(R.id.appBar, 2);
        idIndexes.put(R.id.toolbar, 3);
        idIndexes.put(R.id.nameBlock, 4);
        idIndexes.put(R.id.restore, 5);
        idIndexes.put(R.id.delete, 6);
    }

    /**
     * All bits are set until invalidateAll() narrows them to the full-refresh bit in the constructor.
     */
    public long dirtyFlags = -1L;

    public ActivityOtherProfileEditNameBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots, one more than the highest index, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, idIndexes));
    }

    // Receives the views of the layout, indexed by their binding slot
    private ActivityOtherProfileEditNameBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot order follows the base constructor: appBar 2, delete 6, nameBlock 4, name input 1,
        // restore 5, toolbar 3.
        super(bindingComponent, root, 0, (AppBarLayout) (objects[2]), (LinearLayout) (objects[6]), (LinearLayout) (objects[4]), (TextInputEditText) (objects[1]), (LinearLayout) (objects[5]), (Toolbar) (objects[3]));
        this.rootLayout = (CoordinatorLayout) (objects[0]);
        this.rootLayout.setTag(null);
        // Like the root, the name input in slot 1 has its plain tag cleared.
        this.titleInput.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-refresh bit 0x4.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int attributeId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and the reset happen together under the lock, so a bit set during the pass
            // is kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 0x5 covers bit 0x1 and the full-refresh bit 0x4. For example, after invalidateAll() the flags
        // are 4, and 4 & 5 = 4, so the title is written.
        if ((dirtyFlags & 0x5L) != 0L) {
            // Passes null as the text each time the mask matches.
            TextViewBindingAdapter.setText(this.titleInput, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
