/*
 * Binding for a layout with one tagged TextView and no variables. The constructor finds the view,
 * hands it to TitleBinding as titleText and stores the binding on the root. The binding methods
 * only manage the pending bit and never write to the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import androidx.databinding.DataBindingComponent;

public class ItemGroupMemberOtherBinding extends TitleBinding {

    public long dirtyFlags = -1;

    public ItemGroupMemberOtherBinding(DataBindingComponent bindingComponent, View root) {
        // With no id table, mapBindings locates views only by their layout tags. The array has one
        // slot, and slot 0 is taken as the title text.
        super(bindingComponent, root, 0,
                (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
    public void executeBindings() {
        // Nothing is bound here, so a pass only clears the pending bit that invalidateAll set,
        // after which hasPendingBindings returns false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
