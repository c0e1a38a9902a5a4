/*
 * Binding for a group system message whose only variable, highlighted, controls the visibility of
 * the right image: true shows it, false or null hides it with GONE. setHighlighted sets bit 0x1
 * and asks for a rebind, invalidateAll sets bit 0x4, and executeBindings tests both through the
 * mask 0x5 before writing the visibility.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.roundcorners.RoundCornerRelativeLayout;

public class MessageSystemGroupBinding extends RoundCornerItemBinding {

    public long mDirtyFlags = 0xffffffffffffffffL;

    public final ConstraintLayout mContainer;

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        // Slots 2 to 6 are found by id; slots 0 and 1, the root container and the right image, are
        // not listed here.
        VIEW_IDS.put(R.id.messageBlock, 2);
        VIEW_IDS.put(R.id.messageBody, 3);
        VIEW_IDS.put(R.id.avatarBlock, 4);
        VIEW_IDS.put(R.id.avatar1, 5);
        VIEW_IDS.put(R.id.anonymousAvatar, 6);
    }

    public MessageSystemGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private MessageSystemGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[6],
                (PorterShapeImageView) bindings[5],
                (PorterShapeImageView) bindings[1],
                (RelativeLayout) bindings[4],
                (RoundCornerRelativeLayout) bindings[2],
                (TextView) bindings[3]);
        // Only the right image and the root container have their binding tags cleared.
        this.right.setTag(null);
        this.mContainer = (ConstraintLayout) bindings[0];
        this.mContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit, which the 0x5 mask in executeBindings includes, so
            // the first pass always sets the right image's visibility.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.Boolean highlight = this.highlighted;

        int highlightVisibility = 0;

        // For example highlighted null unboxes to false, sets marker bit 8 and gives GONE; true
        // sets bit 16 and keeps VISIBLE (0).
        long highlightFlags = dirtyFlags & 0x5L;
        if (highlightFlags != 0) {
            boolean highlightValue = ViewDataBinding.safeUnbox(highlight);
            if (highlightFlags != 0) {
                dirtyFlags |= highlightValue ? 16L : 8L;
            }
            if (!highlightValue) {
                highlightVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.right.setVisibility(highlightVisibility);
        }
    }

    @Override
    public void setHighlighted(Boolean highlight) {
        this.highlighted = highlight;

        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Id 22 is the same id setVariable accepts for this variable.
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 22 and leaves the state untouched.
        if (22 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
