/*
 * Binds a link row of a link image, a text block and full-link and domain texts under a relative
 * layout root, with nothing bound to them. The public constructor finds the root and four
 * id-tagged views, and the private one passes them to TextItemBindingBase, tags the root and
 * invalidates. A pass only clears the dirty flags.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutMaterialsItemLinkBinding extends TextItemBindingBase {
    /**
     * Four ids use slots 1 to 4 and the root uses slot 0, so mapBindings needs 5 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linkIV, 1);
        sViewsWithIds.put(R.id.textBlock, 2);
        sViewsWithIds.put(R.id.fullLink, 3);
        sViewsWithIds.put(R.id.domainLink, 4);
    }

    public final RelativeLayout mboundView0;

    public LayoutMaterialsItemLinkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // the views looked up once are handed on to the base constructor
    private LayoutMaterialsItemLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base's parameter order, not slot order: domain text (4), full
        // link (3), image (1), block (2).
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (RelativeLayout) bindings[2]
        );
        // The root is kept in a RelativeLayout field of its own; its tag is cleared and the root
        // then carries this binding.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value with one bit, so hasPendingBindings returns true
            // until a pass clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            default:
                // With a field count of 0, no observable is registered, so this refuses every
                // change.
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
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
