/*
 * Wraps a MapView in a LinearLayout container and exposes both views as fields. With no variables,
 * the binding maps two slots and each pass only clears a single pending bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class LayoutLocationDialogBinding extends MapOnlyBinding {

    /**
     * Only the map has an id entry (slot 1); the container in slot 0 is assigned in the
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 1);
    }

    /**
     * Only invalidateAll sets a bit here (0x1); the starting value -1 lasts only until the
     * constructor calls it.
     */
    public long mDirtyFlags = -1L;
    // views
    public final android.widget.LinearLayout mapContainer;

    public LayoutLocationDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutLocationDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.maps.MapView) bindings[1]
            );
        // The container is typed in this class rather than in the superclass, and its tag is
        // cleared once it has been resolved.
        this.mapContainer = (android.widget.LinearLayout) bindings[0];
        this.mapContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate, so the pass only clears the flag.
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
            mDirtyFlags = 0x1L;
        }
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
