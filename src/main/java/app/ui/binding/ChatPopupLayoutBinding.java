/*
 * Binds a popup layout whose root is itself the LinearLayout kept as contentLayout. It binds no
 * variables. invalidateAll sets the dirty flag and requests a rebind, executeBindings clears the
 * flag, and hasPendingBindings reports whether it is still set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ChatPopupLayoutBinding extends ContainerBindingBase {

    public long dirtyFlags = -1;

    public ChatPopupLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // With one slot and no include or id tables, mapBindings fills slot 0 with the root view,
        // which is cast to LinearLayout.
        super(bindingComponent, root, 0, (LinearLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.contentLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty at once, so the first rebind pass runs.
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
