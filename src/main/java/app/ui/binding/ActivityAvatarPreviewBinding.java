/*
 * Binds a five-view avatar preview layout with no variables: a root coordinator layout, an app
 * bar, a toolbar, a name text and a zoomable photo. The public constructor has mapBindings fill a
 * five-slot array, and the private one passes those slots to PhotoViewerBinding and marks the
 * binding dirty. The remaining methods only record whether a rebind is pending. executeBindings
 * clears that record and touches no view.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

public class ActivityAvatarPreviewBinding extends PhotoViewerBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. It covers slots 1 to 4,
     * and slot 0, the root layout, has no entry.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with every bit set. The constructor's invalidateAll() then replaces it with 0x1.
     */
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.activity_review_app_bar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.nameTV, 3);
        viewIdMap.put(R.id.avatarIV, 4);
    }

    public ActivityAvatarPreviewBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIdMap));
    }

    private ActivityAvatarPreviewBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots are cast by position. Slot 4, the avatar view, becomes photoView, and slot 3, the
        // name view, becomes titleText.
        super(component, root, 0, (AppBarLayout) bindings[1], (PhotoView) bindings[4], (CoordinatorLayout) bindings[0], (TextView) bindings[3], (Toolbar) bindings[2]);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be found from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only bit in use. It stays set, and hasPendingBindings() stays true, until the next f().
            this.dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this layout declares no variables.
        return false;
    }
}
