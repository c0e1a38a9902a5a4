/*
 * Binding for a chat search row. The constructor maps nine views into ItemAvatarBinding, clears
 * the root's tag and stores itself on the root. The binding cycle only clears the dirty flag,
 * onFieldChange never asks for a rebind, and setVariable rejects every id.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

import app.roster.ChatItem;

public class LayoutItemChatsSearchBinding extends ItemAvatarBinding {

    /**
     * Slots 1 to 8 come from this map; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconBlock, 1);
        sViewsWithIds.put(R.id.avatarFrame, 2);
        sViewsWithIds.put(R.id.avatarIV, 3);
        sViewsWithIds.put(R.id.anonymousAvatar, 4);
        sViewsWithIds.put(R.id.image_indicator_block, 5);
        sViewsWithIds.put(R.id.image_indicator, 6);
        sViewsWithIds.put(R.id.textBlock, 7);
        sViewsWithIds.put(R.id.infoBlock, 8);
    }
    // dirty flag
    public long mDirtyFlags = -1L;

    public LayoutItemChatsSearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size for slots 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private LayoutItemChatsSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. Each cast must match
        // the view type in its slot, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            );
        // contentLayout is bindings[0]. Its tag is cleared after mapping.
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is this class's invalidate bit. Any nonzero value keeps hasPendingBindings
                // true.
                mDirtyFlags = 0x2L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        // No expressions are bound, so a pass only resets the flag to zero.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void setItem(@Nullable ChatItem Item) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id with false.
        return false;
    }
}
