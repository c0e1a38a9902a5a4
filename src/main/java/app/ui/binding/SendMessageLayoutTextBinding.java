/*
 * Binds a sent text message: a card that holds an included item_message_text binding, with an end
 * block, avatar views and an error icon around it. Four setters (selected, anonymous, deleted,
 * sender name) each store a value, set one dirty bit and request a rebind. A pass sends only the
 * changed values to the include and runs it. The include is observed as local field 0, and
 * invalidateAll and hasPendingBindings reach it too. Four other setters inherited from
 * ItemMediaErrorBinding only store their value.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class SendMessageLayoutTextBinding extends ItemMediaErrorBinding  {
    /**
     * Eight slots: the root at 0, the card at 1, the include at 2 and the id-tagged views at 3 to
     * 7.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray sViewsWithIds;

    static {
        // The include lives in the card at slot 1 and fills slot 2.
        sIncludes.setIncludes(1
                , new String[] {"item_message_text"}
                , new int[] {2}
                , new int[] {R.layout.item_message_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.endBlock, 3);
        sViewsWithIds.put(R.id.avatarBlock, 4);
        sViewsWithIds.put(R.id.anonymousAvatar, 6);
        sViewsWithIds.put(R.id.sender_avatar, 5);
        sViewsWithIds.put(R.id.errorIV, 7);
    }

    // the root, the card and the included item_message_text
    public final RelativeLayout mboundView0;
    public final MaterialCardView mboundView1;
    public final BaseSettingsBinding settingsLayout;

    // The base's own variables are kept; this row binds nothing to them
    @Override
    public void setAnonymous(Boolean anonymous) {
        // No dirty bit is set and no rebind is requested, and executeBindings reads mIsAnonymus
        // rather than this field.
        this.isAnonymous = anonymous;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setOpen(Boolean open) {
        this.isOpen = open;
    }

    @Override
    public void setRead(Boolean read) {
        this.isRead = read;
    }

    public SendMessageLayoutTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // the views and included binding looked up once are handed on to the base constructor
    private SendMessageLayoutTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 covers the observed include; the casts pick their slots by number, in the
        // base's parameter order.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[6]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (BaseSettingsBinding) bindings[2]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[7]
                , (MaterialCardView) bindings[1]
                , (PorterShapeImageView) bindings[5]
        );
        // Filled from slots 0, 1 and 2, the same objects given to the base constructor.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView1 = (MaterialCardView) bindings[1];
        this.settingsLayout = (BaseSettingsBinding) bindings[2];
        this.mboundView0.setTag(null);
        ViewDataBinding settingsLayout = this.settingsLayout;
        if (settingsLayout != null) {
            // Makes the include contained by this binding, so its rebind requests go through this
            // one.
            setContainedBinding(settingsLayout);
        }
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x40 is part of every mask in executeBindings, so the first pass sends all five
            // values to the include.
            mDirtyFlags = 0x40L;
        }
        this.settingsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (settingsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsLayout((BaseSettingsBinding) variable, variableId);
        }
        return false;
    }
    private boolean onChangeSettingsLayout(BaseSettingsBinding Object, int fieldId) {
        // Only field id 0 sets 0x1 and returns true; any other id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setIsSelected(java.lang.Boolean isSelected) {
        // The field is written before bit 0x4 is set, so a pass that sees the bit reads the new
        // value.
        this.mIsSelected = isSelected;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
    @Override
    public void setIsAnonymous(java.lang.Boolean isAnonymous) {
        this.mIsAnonymus = isAnonymous;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies under id 34, the same id that setVariable maps to this setter.
        notifyPropertyChanged(34);
        requestRebind();
    }
    @Override
    public void setIsDeleted(java.lang.Boolean isDeleted) {
        this.mIsDeleted = isDeleted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }
    @Override
    public void setSenderName(java.lang.String senderName) {
        this.mSenderName = senderName;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing under the lock keeps any bit set afterwards for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isAnonymous = mIsAnonymus;
        java.lang.Boolean isDeleted = mIsDeleted;
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.String senderName = mSenderName;
        long isDeletedFlags = 0x42L;
        long isSelectedFlags = 0x44L;
        long isAnonymousFlags = 0x50L;
        long senderNameFlags = 0x60L;
        // Worked example: after setIsDeleted(true) alone, dirtyFlags is 0x2; 0x2 & 0x42 is nonzero
        // and the other four masks give 0, so only setIsDeleted(true) runs. A full invalidate
        // (0x40) makes all five calls, including setMessage(null).
        if (((dirtyFlags & 0x48L) != 0)) {
            settingsLayout.setMessage(null);
        }
        if (((dirtyFlags & isSelectedFlags) != 0)) {
            settingsLayout.setIsSelected(isSelected);
        }
        if (((dirtyFlags & isAnonymousFlags) != 0)) {
            settingsLayout.setIsAnonymous(isAnonymous);
        }
        if (((dirtyFlags & senderNameFlags) != 0)) {
            settingsLayout.setSenderName(senderName);
        }
        if (((dirtyFlags & isDeletedFlags) != 0)) {
            settingsLayout.setIsDeleted(isDeleted);
        }
        // Runs on every pass, whichever bits were set.
        executeBindingsOn(this.settingsLayout);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 30, 34, 36 and 42 map to the four setters, and any other id returns false; a wrong
        // value type throws ClassCastException at the cast.
        if (30 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setIsAnonymous((java.lang.Boolean) variable);
        }
        else if (36 == variableId) {
            setIsDeleted((java.lang.Boolean) variable);
        }
        else if (42 == variableId) {
            setSenderName((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
