/*
 * Binding for a media grid item that only locates its views and passes them to
 * MediaLoadingBaseBinding. It has no variables, so setVariable rejects every id and
 * executeBindings just clears the pending bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirorio.messenger.R;

import androidx.databinding.DataBindingComponent;

public class LayoutMaterialsItemMediaBinding extends MediaLoadingBaseBinding {

    /**
     * Maps the four child view ids to slots 1 to 4; slot 0 is the tagged root.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.imageMedia, 1);
        viewIds.put(R.id.downloadIcon, 2);
        viewIds.put(R.id.actionIcon, 3);
        viewIds.put(R.id.progressAttach, 4);
    }

    public final RelativeLayout root;
    public long dirtyFlags = -1;

    public LayoutMaterialsItemMediaBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private LayoutMaterialsItemMediaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes media, container, actionIcon and progressIndicator in that order. They
        // receive slots 3, 2, 1 and 4, which are the views with ids actionIcon, downloadIcon,
        // imageMedia and progressAttach.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (FrameLayout) bindings[2],
                (ImageView) bindings[1], (CircularProgressIndicator) bindings[4]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Lets the root view be mapped back to this binding through the dataBinding tag.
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses; it marks the binding as needing one pass.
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
