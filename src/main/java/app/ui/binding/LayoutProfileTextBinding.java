/*
 * Concrete text-row binding with a trailing icon, built on SimpleIconBinding. mapBindings fills a
 * three-slot array using sTextNextViews, and the constructor hands the icon and text views to the
 * parent and keeps the frame root. The dirty-flag methods only track whether a rebind is pending,
 * because no variable is accepted.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.prirorio.messenger.R;

/**
 * Binding for a text row with a next icon.
 */
public class LayoutProfileTextBinding extends SimpleIconBinding {

    public long mDirtyFlags = -1L;

    @NonNull
    public final android.widget.FrameLayout rootLayout;

    /**
     * Slots 1 and 2 hold the text and icon views found by id; slot 0 holds the root frame layout.
     */
    public static final SparseIntArray sTextNextViews = new SparseIntArray();

    static {
        sTextNextViews.put(R.id.textTV, 1);
        sTextNextViews.put(R.id.nextIV, 2);
    }

    public LayoutProfileTextBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 3, null, sTextNextViews));
    }

    private LayoutProfileTextBinding(
            final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The parent receives slot 2 as its ImageView and slot 1 as its TextView, matching the ids
        // in sTextNextViews.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2], (TextView) bindings[1]
        );
        rootLayout = (android.widget.FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, so any attempt to set data through this binding returns
        // false.
        return false;
    }
}
