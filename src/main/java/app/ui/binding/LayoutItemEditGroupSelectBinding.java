/*
 * Binds an edit-group row: a description text, a hint and a switch inside a RelativeLayout that is
 * also the root. There are no variables; invalidateAll sets bit 0x2 and executeBindings only
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutItemEditGroupSelectBinding extends SwitchRowBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 0 is the root block, so the listed ids take slots 1 to 3.
        VIEW_IDS.put(R.id.descriptionTV, 1);
        VIEW_IDS.put(R.id.textHintTV, 2);
        VIEW_IDS.put(R.id.switchView, 3);
    }

    public LayoutItemEditGroupSelectBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots cover indices 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private LayoutItemEditGroupSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.RelativeLayout) bindings[0],
                (android.widget.TextView) bindings[1],
                (android.widget.Switch) bindings[3],
                (android.widget.TextView) bindings[2]
        );
        // block is bindings[0], the root itself, handed to SwitchRowBinding instead of kept in a
        // field here.
        this.block.setTag(null);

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
            // In this class bit 0x2 is only read through the nonzero check in hasPendingBindings.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
