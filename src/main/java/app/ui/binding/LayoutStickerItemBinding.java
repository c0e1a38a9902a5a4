/*
 * Binds a sticker item layout made of a root RelativeLayout and one image view at slot 1, which is
 * passed to AvatarImageBinding. The layout has no bound expressions, so executeBindings() only
 * clears the flags that invalidateAll() sets, and the variable and field hooks decline every call.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutStickerItemBinding extends AvatarImageBinding {
    /**
     * Maps stickerIV to slot 1; the root fills slot 0 without an entry.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the constructor's invalidateAll() narrows
     * the flags to 1.
     */
    public long mDirtyFlags = -1;
    public final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.stickerIV, 1);
    }

    public LayoutStickerItemBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 2 holds the root and the image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }

    // bindings holds the views mapped from the layout, indexed as in VIEWS_WITH_IDS
    private LayoutStickerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Resets the flags under the lock; nothing is written to views.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces whatever was pending with bit 1, then requests a rebind so executeBindings() clears
     * it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every field, so no change ever marks this binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object var, int oldVal) {
        return false;
    }

    /**
     * No variables exist, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
