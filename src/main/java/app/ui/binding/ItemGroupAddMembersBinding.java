/*
 * Binds a row holding one add button and no variables. It maps the root and the button into a
 * two-slot array and hands the button to the base class; its bind pass only clears the dirty flag.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ItemGroupAddMembersBinding extends BaseSingleTextBinding {
    /**
     * Puts the addButton view in slot 1; slot 0 is the root linear layout.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public ItemGroupAddMembersBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, VIEW_IDS));
    }

    private ItemGroupAddMembersBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 1 is cast to TextView, so the addButton view must be a TextView or a subclass, or
        // construction throws ClassCastException.
        super(bindingComponent, view, 0, (TextView) bindings[1]);
        this.dirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.addButton, 1);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no variables to apply, the pass only clears the flag that invalidateAll set.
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
            // Any nonzero value works here. It only makes hasPendingBindings() report pending until f() clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
