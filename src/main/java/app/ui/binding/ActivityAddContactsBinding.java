/*
 * Concrete binding for a layout with an app bar, a toolbar, an avatar image and three text inputs,
 * whose views are handed to ToolbarEditBinding. The public constructor collects the views into
 * nine slots and passes them to the private one. The layout has no variables or observed fields,
 * so a rebind only clears the dirty flag and writes nothing to the views.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.prirorio.messenger.R;

public class ActivityAddContactsBinding extends ToolbarEditBinding {

    public final CoordinatorLayout rootLayout;

    /**
     * Maps each view id to its slot in the objects array; slot 0 has no entry and is read as the
     * root CoordinatorLayout.
     */
    public static final SparseIntArray idIndexes = new SparseIntArray();
    static {
        idIndexes.put(R.id.appBarFolder, 1);
        idIndexes.put(R.id.toolbar, 2);
        idIndexes.put(R.id.infoBlock, 3);
        idIndexes.put(R.id.avatarIV, 4);
        idIndexes.put(R.id.nameBlock, 5);
        idIndexes.put(R.id.nameTV, 6);
        idIndexes.put(R.id.surnameTV, 7);
        idIndexes.put(R.id.phoneTV, 8);
    }

    /**
     * All bits are set, so the binding counts as pending until invalidateAll() replaces the flags in the
     * constructor.
     */
    public long dirtyFlags = -1L;

    public ActivityAddContactsBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the slot count, one more than the highest index in idIndexes, which is 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, idIndexes));
    }

    // Receives the views of the layout, indexed by their binding slot
    private ActivityAddContactsBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Argument order must match the base constructor. For example, nameTV, phoneTV and
        // surnameTV take slots 6, 8 and 7, following the idIndexes entries for those ids.
        super(bindingComponent, root, 0, (AppBarLayout) (objects[1]), (ImageView) (objects[4]), (LinearLayout) (objects[3]), (LinearLayout) (objects[5]), (TextInputEditText) (objects[6]), (TextInputEditText) (objects[8]), (TextInputEditText) (objects[7]), (Toolbar) (objects[2]));
        this.rootLayout = (CoordinatorLayout) (objects[0]);
        // The plain tag is cleared, while the binding itself is stored under the separate keyed
        // tag R.id.dataBinding.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Runs last, so the flag is set and a rebind is requested only after every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag used here. Any nonzero value makes hasPendingBindings() report pending work.
            this.dirtyFlags = 1L;
        }
        // Called outside the lock, after the flag is written.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the initial -1.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int attributeId) {
        // The local field count passed to the base is 0, so no observed field can report a change.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is written, so a rebind only marks the binding clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every id returns false.
        return false;
    }
}
