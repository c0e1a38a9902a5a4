/*
 * Binds a sent video message row with an included item_message_video layout held as statusBlock.
 * Five variables arrive through setters or setVariable, and each is stored in a field with its own
 * dirty bit. executeBindings forwards the dirty ones to statusBlock and runs statusBlock's
 * bindings. invalidateAll sets bit 256 and invalidates statusBlock too, and hasPendingBindings
 * checks both, so the two bindings refresh together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class SendMessageLayoutVideoBinding extends ItemStickerBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public long dirtyFlags = -1;
    public static final SparseIntArray viewsWithIds;

    static {
        // Seven slots. The include sits in the view at slot 1, and its binding fills slot 2.
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts = layouts;
        layouts.setIncludes(1, new String[]{"item_message_video"}, new int[]{2}, new int[]{R.layout.item_message_video});
        SparseIntArray sparseArray = new SparseIntArray();
        viewsWithIds = sparseArray;
        sparseArray.put(R.id.avatarBlock, 3);
        viewsWithIds.put(R.id.sender_avatar, 4);
        viewsWithIds.put(R.id.anonymousAvatar, 5);
        viewsWithIds.put(R.id.errorIV, 6);
    }

    public SendMessageLayoutVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }

    private SendMessageLayoutVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the ConstraintLayout root, slot 1 the card, slot 2 the included
        // MessageStatusBinding, and slots 3 to 6 the id views. localFieldCount 1 covers the
        // include.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (ConstraintLayout) bindings[0], (MessageStatusBinding) bindings[2], (ImageView) bindings[6], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        this.body.setTag(null);
        ViewDataBinding viewDataBinding = this.statusBlock;
        if (viewDataBinding != null) {
            setContainedBinding(viewDataBinding);
        }
        this.card.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean muted = this.muted;
        Boolean unread = this.unread;
        Boolean archived = this.archived;
        Boolean pinned = this.pinned;
        String caption = this.caption;
        // bit 256 is set by invalidateAll(), the lower bits by the variable setters
        long j = 258 & dirtyFlags2;
        long j2 = 260 & dirtyFlags2;
        long j3 = 264 & dirtyFlags2;
        long j4 = 272 & dirtyFlags2;
        long j5 = 320 & dirtyFlags2;
        long j6 = dirtyFlags2 & 384;
        // Each mask pairs 256 with one setter bit. Bit 4 (setUnread, stored in muted) feeds
        // setStarred, bit 8 (setPinned, stored in unread) feeds setFailed, bit 16 (setMuted,
        // stored in archived) feeds setPinned, bit 64 (setArchived, stored in pinned) feeds
        // setEdited, and bit 128 (setCaption) feeds setTimestamp.
        if ((dirtyFlags2 & 288) != 0) {
            // Bits 32 and 2 have no setter in this class, so delivered and sent receive null only
            // on an invalidateAll pass.
            this.statusBlock.setDelivered(null);
        }
        if (j != 0) {
            this.statusBlock.setSent(null);
        }
        if (j3 != 0) {
            this.statusBlock.setFailed(unread);
        }
        if (j5 != 0) {
            this.statusBlock.setEdited(pinned);
        }
        if (j4 != 0) {
            this.statusBlock.setPinned(archived);
        }
        if (j6 != 0) {
            this.statusBlock.setTimestamp(caption);
        }
        if (j2 != 0) {
            this.statusBlock.setStarred(muted);
        }
        // Applies the forwarded values to statusBlock's views within this same pass.
        executeBindingsOn(this.statusBlock);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.statusBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPinned(Boolean pinned) {
        // Each setter stores its value, marks one bit, notifies with its property id and requests
        // a rebind. The bit chosen here decides, through the masks in executeBindings, which
        // statusBlock setter receives the value.
        this.unread = pinned;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setMuted(Boolean muted) {
        this.archived = muted;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setArchived(Boolean archived) {
        this.pinned = archived;
        synchronized (this) {
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setUnread(Boolean unread) {
        this.muted = unread;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setCaption(String caption) {
        this.caption = caption;
        synchronized (this) {
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with 256, which every mask includes, so the next pass
            // refreshes all statusBlock properties.
            this.dirtyFlags = 256;
        }
        // The included binding is invalidated as well, so its own views also rebind.
        this.statusBlock.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int id, Object tmpVar, int fieldId) {
        // Only a change on local field 0 (the included binding) with fieldId 0 marks bit 1. Bit 1
        // appears in no mask in executeBindings, so on its own it updates no view.
        if (id != 0) {
            return false;
        }
        MessageStatusBinding statusBlock = (MessageStatusBinding) tmpVar;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // These ids match the setters' notifyPropertyChanged ids. Any other id returns false, and
        // a value of the wrong type throws ClassCastException.
        if (28 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (30 == variableId) {
            setMuted((Boolean) variable);
        }
        else if (34 == variableId) {
            setArchived((Boolean) variable);
        }
        else if (36 == variableId) {
            setUnread((Boolean) variable);
        }
        else if (42 == variableId) {
            setCaption((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
