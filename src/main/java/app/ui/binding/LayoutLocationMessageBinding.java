/*
 * Wraps the location message layout, which has several top-level views instead of one root.
 * mapBindings searches all of them and fills three slots: the map at 0, then two TextViews.
 * MapLabelBinding receives the first root. No variables are bound, so each pass only clears
 * dirtyFlags.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import app.ui.binding.MapLabelBinding;

public class LayoutLocationMessageBinding extends MapLabelBinding {
    public long dirtyFlags = -1L;

    public LayoutLocationMessageBinding(DataBindingComponent bindingComponent, View[] roots) {
        // With null for the id table, all three slots must be found by their tags.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, null, null));
    }

    private LayoutLocationMessageBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (MapView) bindings[0]
                );

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.mapView.setTag(null);
        // Records this binding on every root view, not only roots[0].
        setRootTag(roots);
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
     * Only clears the bits, since there is nothing to bind.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
