/*
 * Binds a received-message row: a RelativeLayout root, an avatar block with two avatar views, a
 * content container and a FrameLayout under selectedV. All six views go to FlexRowBinding, with
 * bindings[0] also serving as blockView. There are no variables, so invalidateAll sets bit 0x4 and
 * executeBindings only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ReceiveMessageLayoutBinding extends FlexRowBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        // Slot 0 is the root block, so the listed ids take slots 1 to 5.
        VIEW_IDS.put(R.id.avatarBlock, 1);
        VIEW_IDS.put(R.id.sender_avatar, 2);
        VIEW_IDS.put(R.id.anonymousAvatar, 3);
        VIEW_IDS.put(R.id.messageContent, 4);
        VIEW_IDS.put(R.id.selectedV, 5);
    }

    public ReceiveMessageLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots cover indices 0 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private ReceiveMessageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (android.widget.RelativeLayout) bindings[1],
                (android.widget.RelativeLayout) bindings[0],
                (com.prirorio.messenger.ui.base.view.chat.FlexboxLayoutRoundCorner) bindings[4],
                (android.widget.FrameLayout) bindings[5],
                (com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView) bindings[2]
        );
        // blockView is the root, the only view whose tag is cleared here.
        this.blockView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the only bit this class sets; any nonzero value keeps hasPendingBindings true
            // until the next pass.
            mDirtyFlags = 0x4L;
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables belong to this layout, so every id is rejected.
        return false;
    }
}
