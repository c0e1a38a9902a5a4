/*
 * Binds a received image message: a card that holds an included item_message_image binding, plus
 * an avatar block with sender and anonymous avatars. Three setters store read, anonymous and
 * sender-name values; each sets its own dirty bit and requests a rebind. A pass then forwards only
 * the changed values to the include and runs it. The include is observed as local field 0, and
 * invalidateAll, hasPendingBindings and executeBindings all reach it.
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

public class ReceiveMessageLayoutImageBinding extends MessageBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    public static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside the card at slot 1 and takes slot 2; id-tagged views take slots
        // 3 to 5 and the root slot 0, six slots in all.
        sIncludes.setIncludes(1
                , new String[] {"item_message_image"}
                , new int[] {2}
                , new int[] {R.layout.item_message_image});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBlock, 3);
        sViewsWithIds.put(R.id.sender_avatar, 4);
        sViewsWithIds.put(R.id.anonymousAvatar, 5);
    }

    public ReceiveMessageLayoutImageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    // the views and included binding looked up once are handed on to the base constructor
    private ReceiveMessageLayoutImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 covers the single observed include; each cast must match the object in its
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[5]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[0]
                , (ChatMessageBinding) bindings[2]
                , (MaterialCardView) bindings[1]
                , (PorterShapeImageView) bindings[4]
        );
        this.mboundView0.setTag(null);
        ViewDataBinding senderAvatarView = this.senderAvatarView;
        if (senderAvatarView != null) {
            setContainedBinding(senderAvatarView);
        }
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 is part of every mask in executeBindings, so a full invalidate pushes all
            // seven values to the include.
            mDirtyFlags = 0x100L;
        }
        this.senderAvatarView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (senderAvatarView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSenderAvatarView((ChatMessageBinding) variable, variableId);
        }
        return false;
    }
    private boolean onChangeSenderAvatarView(ChatMessageBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setIsRead(java.lang.Boolean isRead) {
        // The field is written before bit 0x8 is set, so the pass that sees the bit reads the new
        // value; notifyPropertyChanged(28) uses the same id that setVariable maps to this setter.
        this.mRead = isRead;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
    @Override
    public void setIsAnonymous(java.lang.Boolean isAnonymous) {
        this.mIsAnonymus = isAnonymous;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }
    @Override
    public void setSenderName(java.lang.String senderName) {
        // Same order as the other setters: value first, then bit 0x80, then a notification under
        // id 42.
        this.mSenderName = senderName;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking a snapshot and clearing under the lock keeps a bit set later by another
            // thread for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.Boolean isRead = mRead;
        java.lang.Boolean isAnonymous = mIsAnonymus;
        java.lang.String senderName = mSenderName;
        long chatMessageFlags = 0x102L;
        long userFlags = 0x104L;
        long isReadFlags = 0x108L;
        long isAnonymousFlags = 0x110L;
        long photoFlags = 0x120L;
        long senderNameFlags = 0x180L;
        // Worked example: after setIsRead(true) alone, dirtyFlags is 0x8, and only 0x8 & 0x108 is
        // nonzero, so setShowClock(true) is the one call made. A change in the include alone sets
        // 0x1, which no mask contains, so only the include pass runs.
        if (((dirtyFlags & 0x140L) != 0)) {
            senderAvatarView.setShowError(null);
        }
        if (((dirtyFlags & userFlags) != 0)) {
            senderAvatarView.setIncoming(null);
        }
        if (((dirtyFlags & isAnonymousFlags) != 0)) {
            // The isAnonymous value goes to the include's setShowPinned.
            senderAvatarView.setShowPinned(isAnonymous);
        }
        if (((dirtyFlags & senderNameFlags) != 0)) {
            senderAvatarView.setSenderName(senderName);
        }
        if (((dirtyFlags & photoFlags) != 0)) {
            senderAvatarView.setShowTime(null);
        }
        if (((dirtyFlags & chatMessageFlags) != 0)) {
            senderAvatarView.setShowStatus(null);
        }
        if (((dirtyFlags & isReadFlags) != 0)) {
            senderAvatarView.setShowClock(isRead);
        }
        executeBindingsOn(this.senderAvatarView);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 28, 30 and 42 map to the three setters and any other id returns false; a value of
        // the wrong type throws ClassCastException at the cast.
        if (28 == variableId) {
            setIsRead((java.lang.Boolean) variable);
        }
        else if (30 == variableId) {
            setIsAnonymous((java.lang.Boolean) variable);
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
