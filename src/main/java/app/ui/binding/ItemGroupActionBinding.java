/*
 * Wraps a group action card: mapBindings fills five slots, with the CardView root at 0 and four
 * views by id, and passes them to TitledCardBinding. With no variables, a rebind only clears
 * dirtyFlags and setVariable accepts no id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import app.ui.binding.TitledCardBinding;

public class ItemGroupActionBinding extends TitledCardBinding {
    /**
     * Slots 1 to 4 are found by id; slot 0 is the root.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(R.id.actionBlock, 1);
        viewIndexes.put(R.id.title, 2);
        viewIndexes.put(R.id.text, 3);
        viewIndexes.put(R.id.iconIV, 4);
    }

    public ItemGroupActionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIndexes));
    }

    private ItemGroupActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (CardView) bindings[0]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        // itemCard is the root CardView from slot 0; its tag is cleared once mapBindings has found
        // it.
        this.itemCard.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Only clears the bit that invalidateAll set, since no view has a bound value.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * There are no variables, so any id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
