/*
 * Binding for a layout with more than one root view, holding an image and a title text. It
 * declares no variables, so it only manages the pending bit and never writes to the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

public class LayoutContactMessageBinding extends ImageHeaderBinding {

    public long dirtyFlags = -1;

    public LayoutContactMessageBinding(DataBindingComponent bindingComponent, View[] roots) {
        // mapBindings scans every root in the array. With no id table, the two slots are filled
        // only from layout tags: the image at 0 and the title at 1.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, null, null));
    }

    private LayoutContactMessageBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0, (ImageView) bindings[0], (TextView) bindings[1]);
        this.actionImage.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on each root view, because the layout has several top-level views
        // rather than one enclosing view.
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
        // No variables exist here, so every id is rejected.
        return false;
    }
}
