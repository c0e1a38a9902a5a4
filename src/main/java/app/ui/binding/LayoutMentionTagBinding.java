/*
 * Binds a mention tag row: the root LinearLayout and a title view, handed to TitleBindingBase. No
 * data is bound. The constructor marks the binding dirty and requests a rebind, and
 * executeBindings only clears that mark.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;

/**
 * Binding of layout_mention_tag, one tag offered for a mention: its title.
 */
public class LayoutMentionTagBinding extends TitleBindingBase {

    /**
     * The one id takes slot 1 after the root's slot 0, so mapBindings is given 2.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleView, 1);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutMentionTagBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private LayoutMentionTagBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to TextView, so the titleView id must belong to a TextView in the layout.
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the full-rebind bit, the only one since there are no variables.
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
        // With no declared variables, every id is rejected.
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
            // Clearing the flag is all this pass does, and it makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
}
