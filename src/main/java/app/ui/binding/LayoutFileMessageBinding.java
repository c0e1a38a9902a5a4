/*
 * Binds a file-message layout that has several root views rather than one. mapBindings walks all
 * of them to fill five slots, and the first root is the one passed to ProgressRowBinding. There
 * are no variables, so rebinding only clears dirty bit 0x1.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutFileMessageBinding extends ProgressRowBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.fileIV, 3);
        VIEW_IDS.put(R.id.progressAttach, 4);
    }

    public LayoutFileMessageBinding(DataBindingComponent bindingComponent, View[] roots) {
        // Five slots cover indices 0 through 4; slots 0 to 2 have no id entry, only the icon and
        // progress views do.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, null, VIEW_IDS));
    }

    private LayoutFileMessageBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only roots[0] becomes the binding's root, so the array needs at least one view.
        super(bindingComponent, roots[0], 0,
                (android.widget.ImageView) bindings[3],
                (android.widget.RelativeLayout) bindings[0],
                (android.widget.ProgressBar) bindings[4],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[1]
        );
        this.block.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        // Tags every root in the array with this binding rather than only the first.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
