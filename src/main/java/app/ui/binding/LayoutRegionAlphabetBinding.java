/*
 * Binds a single-letter label row: the root LinearLayout becomes letterContainer, and the letter
 * view goes to LabelBinding. It holds no variables. invalidateAll sets bit 0x1 and requests a
 * rebind, and executeBindings only clears the flags, so hasPendingBindings becomes false after one
 * pass.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutRegionAlphabetBinding extends LabelBinding {
    public static final SparseIntArray VIEW_IDS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // The letter view goes to slot 1 of the two-slot array; slot 0 is the root.
        sparseIntArray.put(R.id.letter, 1);
    }

    public final LinearLayout letterContainer;

    // dirty flag
    public long dirtyFlags = -1L;

    public LayoutRegionAlphabetBinding(DataBindingComponent bindingComponent, View rootView) {
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, null, VIEW_IDS));
    }

    private LayoutRegionAlphabetBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0,
                (TextView) bindings[1]);
        this.letterContainer = (LinearLayout) bindings[0];
        this.letterContainer.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    /**
     * No views depend on data, so clearing the bits is the whole pass.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and nothing is stored.
        return false;
    }
}
