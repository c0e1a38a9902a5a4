/*
 * Binding for a multi-root layout with a thumbnail, an icon and a progress bar. It has no
 * variables, so a binding pass only clears the pending bit.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class LayoutImageMessageBinding extends ImageProgressBaseBinding {

    public long dirtyFlags = -1;

    public LayoutImageMessageBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Three slots are filled from layout tags only: the icon at 0, the progress bar at 1 and
        // the thumbnail at 2. That is why the superclass call lists them out of order.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
    }

    private LayoutImageMessageBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0, (ImageView) bindings[2], (ImageView) bindings[0],
                (ProgressBar) bindings[1]);
        this.thumbnail.setTag(null);
        this.icon.setTag(null);
        this.progress.setTag(null);
        // Tags each root view with this binding, because the layout has several top-level views.
        setRootTag(roots);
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
        // There are no expressions to evaluate; the pass only marks the binding clean, so
        // hasPendingBindings then returns false.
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
