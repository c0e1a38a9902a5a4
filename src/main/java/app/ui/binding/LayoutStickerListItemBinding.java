/*
 * Binds a sticker set row holding a title and a list, with no variables, so its pass only clears
 * the dirty flag.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;

public class LayoutStickerListItemBinding extends BaseListBinding {
    /**
     * Maps setTitle to slot 1 and stickerList to slot 2; slot 0 is the root.
     */
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    public LayoutStickerListItemBinding(DataBindingComponent component, View view) {
        // Three slots, passed to the base class as root, title text and list.
        this(component, view, mapBindings(component, view, 3, null, VIEW_IDS));
    }

    private LayoutStickerListItemBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The casts throw ClassCastException if the root is not a RelativeLayout, the title not a
        // TextView or the list not a RecyclerView.
        super(component, view, 0, (RelativeLayout) bindings[0], (TextView) bindings[1], (RecyclerView) bindings[2]);
        this.dirtyFlags = -1;
        this.container.setTag((Object) null);
        // Stores this binding on the root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.setTitle, 1);
        VIEW_IDS.put(R.id.stickerList, 2);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flag that invalidateAll set; no view is touched.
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
            // Setting 1 only makes hasPendingBindings() report pending, since f() has nothing to apply.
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
        // No variable ids are accepted.
        return false;
    }
}
