/*
 * Drives an included message status binding from two variables: setEnabled and setText store
 * checked and text, set bits 0x10 and 0x80 and request a rebind, and executeBindings forwards them
 * to the include's setPinned and setTimestamp. A full rebind (bit 0x100) also resets the include's
 * sent, delivered, edited, starred and failed flags to false. Pending work and invalidation cover
 * both this binding and the include, and every executeBindings pass ends by running the include's
 * bindings.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Received video message. Slot 1, the card, includes item_message_video as toolbarBinding in slot
 * 2, which this binding feeds with fixed and forwarded values.
 */
public class ReceiveMessageLayoutVideoBinding extends SettingsItemBinding {

    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The include table has the same six slots as the bindings array; setIncludes places the
     * item_message_video layout inside slot 1 and stores its binding in slot 2.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES.setIncludes(1, new String[]{"item_message_video"}, new int[]{2}, new int[]{R.layout.item_message_video});
        VIEW_IDS = new SparseIntArray();
        // Slots 3 to 5 are found by id; slots 0 and 1 are not listed here.
        VIEW_IDS.put(R.id.avatarBlock, 3);
        VIEW_IDS.put(R.id.sender_avatar, 4);
        VIEW_IDS.put(R.id.anonymousAvatar, 5);
    }

    public ReceiveMessageLayoutVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }

    private ReceiveMessageLayoutVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because toolbarBinding is observed as local field 0.
        super(bindingComponent, root, 1,
                (AppCompatImageView) bindings[5],
                (RelativeLayout) bindings[3],
                (RelativeLayout) bindings[0],
                (MessageStatusBinding) bindings[2],
                (MaterialCardView) bindings[1],
                (PorterShapeImageView) bindings[4]);
        this.bottomBlock.setTag(null);
        ViewDataBinding included = this.toolbarBinding;
        // setContainedBinding makes this the containing binding of the include, so rebind requests
        // raised by the include go through this one.
        if (included != null) {
            setContainedBinding(included);
        }
        this.card.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is checked after the lock is released, so its own pending changes also make
        // this binding report work.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 256L;
        }
        // Invalidating the include as well makes its next pass rebind everything, not only the
        // values this binding forwards.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeMessageStatusBinding((MessageStatusBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeMessageStatusBinding(MessageStatusBinding binding, int fieldId) {
        // Field id 0 is the data binding id for all properties, so such a change of the include
        // sets bit 0x1 and reports it as handled.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean checked = this.checked;
        java.lang.String titleName = this.text;

        // Each forwarded value is sent when its own bit or the full-rebind bit 0x100 is set; e.g.
        // a setText alone gives 0x80, so only setTimestamp runs.
        long checkedFlags = 0x110L & dirtyFlags;
        long textFlags = 0x180L & dirtyFlags;

        if ((dirtyFlags & 0x100L) != 0) {
            MessageStatusBinding status = this.toolbarBinding;
            Boolean off = Boolean.FALSE;
            status.setSent(off);
            this.toolbarBinding.setDelivered(off);
            this.toolbarBinding.setEdited(off);
            this.toolbarBinding.setStarred(off);
            this.toolbarBinding.setFailed(off);
        }

        if (checkedFlags != 0) {
            this.toolbarBinding.setPinned(checked);
        }
        if (textFlags != 0) {
            this.toolbarBinding.setTimestamp(titleName);
        }
        // Runs on every pass so values just set on the include, and any it already had pending,
        // are applied in this same pass.
        executeBindingsOn(this.toolbarBinding);
    }

    /**
     * Visible is accepted but has no effect and is not routed by setVariable.
     */
    @Override
    public void setVisible(Boolean visible) {}

    @Override
    public void setEnabled(Boolean enabled) {
        // Stored as checked and forwarded to the included binding's setPinned.
        this.checked = enabled;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (30 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (42 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
