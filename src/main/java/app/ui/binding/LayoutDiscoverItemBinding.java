/*
 * Binds a discover list item: the root LinearLayout plus six views, which go to
 * ChatCardBaseBinding. No data is bound. The binding's only state is its dirty flag, which
 * invalidateAll sets to 0x1 and executeBindings clears. hasPendingBindings reports whether that
 * flag is set, under the same lock both writers use.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;

/**
 * Binding of layout_discover_item; the discover list's adapter fills the views.
 */
public class LayoutDiscoverItemBinding extends ChatCardBaseBinding {

    /**
     * Slots 1 to 6 follow the entries below, and slot 0 is the root. That is why mapBindings
     * receives 7. Changing an entry means changing the matching cast in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatarView, 1);
        sViewsWithIds.put(R.id.countView, 2);
        sViewsWithIds.put(R.id.distanceView, 3);
        sViewsWithIds.put(R.id.nameView, 4);
        sViewsWithIds.put(R.id.subscribedView, 5);
        sViewsWithIds.put(R.id.unreadView, 6);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutDiscoverItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayoutDiscoverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order is the superclass's parameter order. avatarView and subscribedView are
        // ImageViews, and countView, distanceView, nameView and unreadView are TextViews, so a
        // swapped slot throws ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The -1L start value never survives construction: this sets it to 0x1 and requests a
        // rebind.
        invalidateAll();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists in this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flag is zeroed under the lock so that a concurrent invalidateAll is either seen
            // here or sets the bit again afterwards.
            mDirtyFlags = 0;
        }
    }
}
