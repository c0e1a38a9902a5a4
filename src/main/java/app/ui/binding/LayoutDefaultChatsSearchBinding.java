/*
 * Binds the default chat-search row. In one pass it finds the root LinearLayout and five named
 * views, hands the five to AvatarItemBindingBase and keeps only the root itself. Nothing is bound
 * from data. invalidateAll marks the binding dirty and requests a rebind, and executeBindings only
 * clears that mark, so the views keep whatever the layout or other code gives them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Binding of layout_default_chats_search, a default row of the chat search: avatar, error icon and label.
 */
public class LayoutDefaultChatsSearchBinding extends AvatarItemBindingBase {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so the count given
     * to mapBindings is 6, one more than the five entries here. The slots must match the casts in
     * the private constructor, or construction fails with a ClassCastException.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.avatarBlock, 2);
        sViewsWithIds.put(R.id.errorIcon, 3);
        sViewsWithIds.put(R.id.contentBlock, 4);
        sViewsWithIds.put(R.id.label, 5);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutDefaultChatsSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private LayoutDefaultChatsSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in slot order: avatar (1), avatarBlock (2), errorIcon
        // (3), contentBlock (4), label (5). A local field count of 0 means no observable is
        // watched.
        super(bindingComponent, root, 0, (PorterShapeImageView) bindings[1], (RelativeLayout) bindings[2], (ImageView) bindings[3], (RelativeLayout) bindings[4], (TextView) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come after setRootTag so the first rebind request finds the binding fully set up.
        // It also overwrites the -1L start value with 0x1.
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
        // The layout declares no variables, so any id gets false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields nothing is observed, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock is all the pass does. Afterwards
            // hasPendingBindings returns false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
