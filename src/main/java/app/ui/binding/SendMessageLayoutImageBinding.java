/*
 * Binds a sent image message row. Slot 1, the card, holds an included item_message_image layout at
 * slot 2, whose binding becomes innerItem. Five setters (ids 28, 30, 34, 36 and 42) each store a
 * value, raise one dirty bit and request a rebind. executeBindings() takes the flags and forwards
 * each changed value to innerItem before executing it. Changes reported by the include set bit 1,
 * and invalidateAll() and hasPendingBindings() also reach innerItem.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class SendMessageLayoutImageBinding extends CardItemViewBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Slots 3 to 6 are found by id; slots 0 to 2 are the root, the card and the include.
     */
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Set to -1 in the constructor and narrowed to 256 by invalidateAll(); guarded by the lock on
     * this.
     */
    public long mDirtyFlags;

    static {
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(7);
        INCLUDES = eVar;
        eVar.setIncludes(1, new String[]{"item_message_image"}, new int[]{2}, new int[]{R.layout.item_message_image});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.avatarBlock, 3);
        VIEWS_WITH_IDS.put(R.id.sender_avatar, 4);
        VIEWS_WITH_IDS.put(R.id.anonymousAvatar, 5);
        VIEWS_WITH_IDS.put(R.id.errorIV, 6);
    }

    public SendMessageLayoutImageBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 7 covers slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }

    // bindings holds the views and included bindings mapped from the layout
    private SendMessageLayoutImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 allows one tracked field, id 0, which onFieldChange maps to the
        // include.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[5], (RelativeLayout) bindings[3], (ConstraintLayout) bindings[0], (ChatMessageBinding) bindings[2], (ImageView) bindings[6], (MaterialCardView) bindings[1], (PorterShapeImageView) bindings[4]);
        this.mDirtyFlags = -1;
        this.contentLayout.setTag(null);
        ChatMessageBinding chatMessageBinding = this.innerItem;
        if (chatMessageBinding != null) {
            setContainedBinding(chatMessageBinding);
        }
        this.cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long prevDirty;
        synchronized (this) {
            prevDirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each setter stores into a differently named field, so the chains are: setLocked to
        // isFavorite (bit 4) to setIncoming; setChecked to isLocked (bit 8) to setShowClock;
        // setFavorite to isVisible (bit 16) to setShowPinned; setVisible to isChecked (bit 64) to
        // setShowError; setCaption to caption (bit 128) to setSenderName.
        Boolean visibility = this.isFavorite;
        Boolean checked = this.isLocked;
        Boolean status = this.isVisible;
        Boolean time = this.isChecked;
        String str = this.caption;
        // Bits: 1 include changed, 4 setLocked, 8 setChecked, 16 setFavorite, 64 setVisible, 128
        // setCaption, 256 a refresh from invalidateAll(). Each mask is one bit plus 256, e.g. 264 = 8|256 and
        // 384 = 128|256. No setter raises bits 2 or 32, the other halves of 258 and 288.
        long dirtyFlagSet3 = prevDirty & 258;
        long incomingFlags = prevDirty & 260;
        long clockFlags = prevDirty & 264;
        long pinnedFlags = prevDirty & 272;
        long errorFlags = prevDirty & 320;
        long senderNameFlags = prevDirty & 384;
        if ((prevDirty & 288) != 0) {
            this.innerItem.setShowTime(null);
        }
        if (dirtyFlagSet3 != 0) {
            this.innerItem.setShowStatus(null);
        }
        if (clockFlags != 0) {
            this.innerItem.setShowClock(checked);
        }
        if (pinnedFlags != 0) {
            this.innerItem.setShowPinned(status);
        }
        if (senderNameFlags != 0) {
            this.innerItem.setSenderName(str);
        }
        if (errorFlags != 0) {
            this.innerItem.setShowError(time);
        }
        if (incomingFlags != 0) {
            this.innerItem.setIncoming(visibility);
        }
        // Executes innerItem in this same pass so the values just pushed reach its views.
        executeBindingsOn(this.innerItem);
    }

    /**
     * Only field 0, the include, is tracked; other ids are declined.
     */
    @Override
    public boolean onFieldChange(int fieldId, Object object, int state) {
        if (fieldId != 0) {
            return false;
        }
        return onChangeInnerItem((ChatMessageBinding) object, state);
    }

    /**
     * Only state 0 sets bit 1, which no mask in executeBindings() tests, so it only keeps
     * hasPendingBindings() true until the next pass.
     */
    private boolean onChangeInnerItem(ChatMessageBinding bind, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Stores into isLocked and raises bit 8; notifyPropertyChanged(28) uses the id that
     * setVariable maps here.
     */
    @Override
    public void setChecked(Boolean archived) {
        this.isLocked = archived;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    /**
     * Stores into isVisible and raises bit 16, reported as id 30.
     */
    @Override
    public void setFavorite(Boolean archived) {
        this.isVisible = archived;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    /**
     * Stores into isChecked and raises bit 64, reported as id 34.
     */
    @Override
    public void setVisible(Boolean archived) {
        this.isChecked = archived;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    /**
     * Stores into isFavorite and raises bit 4, reported as id 36.
     */
    @Override
    public void setLocked(Boolean archived) {
        this.isFavorite = archived;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    /**
     * Stores into caption and raises bit 128, reported as id 42; a null caption is forwarded as
     * null.
     */
    @Override
    public void setCaption(String label) {
        this.caption = label;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    /**
     * Returns true if its own flags are set or if innerItem still has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.innerItem.hasPendingBindings();
    }

    /**
     * Replaces pending bits with 256, which every mask includes, so the next pass forwards all
     * seven values, with null for time and status. innerItem is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256;
        }
        this.innerItem.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches by id to the five setters. An unknown id returns false and changes nothing; a
     * value of the wrong type throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setChecked((Boolean) variable);
        }
        else if (30 == variableId) {
            setFavorite((Boolean) variable);
        }
        else if (34 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (36 == variableId) {
            setLocked((Boolean) variable);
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
