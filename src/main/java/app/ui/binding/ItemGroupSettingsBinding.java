/*
 * Binds a settings row: a RelativeLayout root with a text view and a next icon, of which only the
 * text view is passed up to TextItemBinding. The public constructor maps three slots by id, and
 * the private one casts them. No variables exist, so executeBindings only clears the dirty flag
 * that invalidateAll sets.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ItemGroupSettingsBinding extends TextItemBinding {

    /**
     * Slot 1 is the text view and slot 2 is the next icon; slot 0 is the root.
     */
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags = -1;
    public final RelativeLayout rootView;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewsWithIds = sparseArray;
        sparseArray.put(R.id.textTV, 1);
        viewsWithIds.put(R.id.nextIV, 2);
    }

    public ItemGroupSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private ItemGroupSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The settings adapter reads the row as a TextItemBinding; the text is passed to it, which does not keep it.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // Slot 2, the next icon, is not used. Only the root and the text view are kept.
        RelativeLayout rootView2 = (RelativeLayout) bindings[0];
        this.rootView = rootView2;
        rootView2.setTag(null);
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
