/*
 * Binds an input-form row layout that declares no variables: the constructor resolves seven view
 * slots into the superclass's fields and schedules a first pass, and each pass only clears the
 * pending flag. The root is tagged through setRootTag so the binding can be found from its view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class LayoutItemEditGroupTextBinding extends InputFormBinding {

    /**
     * Ids for slots 1 to 6; slot 0, the container passed second to the superclass, is not listed.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textInfo, 1);
        sViewsWithIds.put(R.id.textTV, 2);
        sViewsWithIds.put(R.id.textTIL, 3);
        sViewsWithIds.put(R.id.textEV, 4);
        sViewsWithIds.put(R.id.openMapIV, 5);
        sViewsWithIds.put(R.id.textHintTV, 6);
    }

    /**
     * Only invalidateAll sets a bit here (0x2); the starting value -1 lasts only until the
     * constructor calls it.
     */
    public long mDirtyFlags = -1L;

    public LayoutItemEditGroupTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills seven slots (indices 0 to 6), which the private constructor casts to
        // the superclass's view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayoutItemEditGroupTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.inputBlock.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so clearing the flag is the whole pass and
            // hasPendingBindings then reports false.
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
            mDirtyFlags = 0x2L;
        }
        // Requests a rebind after setting the bit so the pending state is consumed by a later
        // executeBindings.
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
