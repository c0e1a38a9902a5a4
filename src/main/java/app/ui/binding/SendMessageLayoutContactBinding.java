package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class SendMessageLayoutContactBinding extends ItemErrorBinding {

    /**
     * The view in slot 1 (the card) includes item_message_contact. mapBindings inflates that
     * layout's binding into bindings[2].
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // 7 is the slot count, and the same value is passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"item_message_contact"}, new int[] {2}, new int[] {R.layout.item_message_contact});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBlock, 3);
        sViewsWithIds.put(R.id.sender_avatar, 4);
        sViewsWithIds.put(R.id.anonymousAvatar, 5);
        sViewsWithIds.put(R.id.errorIV, 6);
    }
    // the included item_message_contact, as the setters below reach it
    private final ContentBadgeView mboundView2;
    // dirty flag
    public long mDirtyFlags = -1L;

    public SendMessageLayoutContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SendMessageLayoutContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the included binding is observed as field 0, so its changes set bit
        // 0x1.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (ContentBadgeView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView) bindings[4]
            );
        this.mboundView2 = this.badgeView;
        this.infoLayout.setTag(null);
        // This links the included binding to this one, so its pending bindings run through this
        // binding's executeBindings.
        setContainedBinding(this.mboundView2);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * 0x40 is the full-rebind bit. Every mask in executeBindings includes it, so a full rebind
     * pushes every value into the included binding.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included binding has its own dirty flags and must be invalidated separately.
        mboundView2.invalidateAll();

        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBadgeView((ContentBadgeView) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeBadgeView(ContentBadgeView BadgeView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask pairs a single value bit with 0x40. A value is pushed only when its own bit or
        // a full rebind is set.
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView2.setUnread(null);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView2.setSubtitle(subtitleValue);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView2.setPinned(pinnedFlag);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView2.setMuted(mutedFlag);
        }
        // The included binding runs after all setters above, so it applies the new values in one
        // pass.
        executeBindingsOn(mboundView2);
    }
    @Override
    public void setMuted(@Nullable Boolean Muted) {
        this.pinnedFlag = Muted;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }
    @Override
    public void setUnread(@Nullable Boolean Unread) {
        this.mutedFlag = Unread;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitleValue = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setPinned(@Nullable Boolean p0) {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setMuted((Boolean) variable);
        }
        else if (36 == variableId) {
            setUnread((Boolean) variable);
        }
        else if (42 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
