/*
 * Binding for an unread divider: a root RelativeLayout with one count TextView, built on
 * CaptionBinding. The constructor maps two views and registers on the root. With no variables or
 * observed fields, the binding cycle only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class MessageUnreadDividerBinding extends CaptionBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the count view to slot 1; the root is slot 0.
        sViewsWithIds.put(R.id.count_message, 1);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public MessageUnreadDividerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the array size for slots 0 and 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private MessageUnreadDividerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Root at slot 0 then the count TextView at slot 1, in CaptionBinding's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the invalidate bit, cleared by the next executeBindings.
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so false: no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any variable id.
        return false;
    }
}
