/*
 * Concrete binding for a message row with an avatar block and rounded content, built on
 * RoundCornerBinding. The public constructor lets mapBindings fill a seven-slot array from
 * sViewsWithIds. The private constructor passes each slot to the parent in the parent's parameter
 * order. The dirty-flag methods only record whether a rebind is pending, since no variable is
 * bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.chat.FlexboxLayoutRoundCorner;

/**
 * Binding for a message row with an avatar and rounded content.
 */
public class SendMessageLayoutBinding extends RoundCornerBinding {
    /**
     * Starts as -1 with all bits set, so a rebind is reported as pending before the first
     * executeBindings.
     */
    public long mContentDirtyFlags = -1L;

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are slot indexes in the array that mapBindings returns; slot 0 holds the
        // root constraint layout.
        sViewsWithIds.put(R.id.messageContent, 1);
        sViewsWithIds.put(R.id.avatarBlock, 2);
        sViewsWithIds.put(R.id.sender_avatar, 3);
        sViewsWithIds.put(R.id.anonymousAvatar, 4);
        sViewsWithIds.put(R.id.errorIV, 5);
        sViewsWithIds.put(R.id.selectedV, 6);
    }

    public SendMessageLayoutBinding(
            @NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SendMessageLayoutBinding(
            final DataBindingComponent bindingComponent, final View root,
            final Object[] bindings) {
        // The order follows the parent constructor, not the slots. For example, slot 4, the
        // anonymousAvatar view, comes first as the AppCompatImageView, and slot 0, the root, comes
        // third.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[4], (RelativeLayout) bindings[2]
                , (ConstraintLayout) bindings[0], (ImageView) bindings[5]
                , (FlexboxLayoutRoundCorner) bindings[1], (FrameLayout) bindings[6]
                , (PorterShapeImageView) bindings[3]
        );
        contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mContentDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mContentDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings return true. 0x4 is the invalidation bit
            // here, and executeBindings clears it again.
            mContentDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
