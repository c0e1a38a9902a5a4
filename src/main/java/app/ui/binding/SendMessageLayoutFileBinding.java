/*
 * Binds a sent-message layout that includes a child layout, and forwards four values into the
 * child binding: a visible flag, a selected state, a muted flag and a title. Each setter stores
 * its value, sets its own bit and requests a rebind. executeBindings copies only the values whose
 * bit, or the full-invalidation bit 0x100, is set, then runs the child's pass. Pending state and
 * invalidation also cover the child, and changes the child reports arrive through onFieldChange as
 * local field 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.prirorio.messenger.R;
import androidx.databinding.DataBindingComponent;

public class SendMessageLayoutFileBinding extends ItemAudioBinding {

    /**
     * Slot 1 hosts the included layout, and its binding is placed in slot 2; the include table
     * covers seven slots.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"item_message_file"}, new int[] {2}, new int[] {R.layout.item_message_file});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatarBlock, 3);
        sViewsWithIds.put(R.id.sender_avatar, 4);
        sViewsWithIds.put(R.id.anonymousAvatar, 5);
        sViewsWithIds.put(R.id.errorIV, 6);
    }

    /**
     * Bit map: 0x1 is a change in the child, 0x4 visibleFlag, 0x8 selectedState, 0x40 muted, 0x80
     * title and 0x100 invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public SendMessageLayoutFileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SendMessageLayoutFileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (app.ui.binding.ToolbarIncludeBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.card.MaterialCardView) bindings[1]
            , (com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView) bindings[4]
            );
        this.rootLayout.setTag(null);
        setContainedBinding(this.emojiBinding);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, after the flags are taken, so one pass works from
        // a single snapshot.
        java.lang.Boolean visibleFlag = mVisibleFlag;
        java.lang.Boolean selectedState = mSelectedState;
        java.lang.Boolean muted = mMuted;
        java.lang.String title = mTitle;
        // Each mask pairs one setter bit with 0x100. For example, setMuted then setTitle give 0x40
        // | 0x80 = 0xC0, so only the 0x180 and 0x140 blocks run. The message and listener masks
        // (0x120, 0x102) match only on a full invalidation, which sets both to null.
        if ((dirtyFlags & 0x120L) != 0) {
            this.emojiBinding.setMessage(null);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.emojiBinding.setListener(null);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            this.emojiBinding.setSelectedState(selectedState);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.emojiBinding.setTitle(title);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.emojiBinding.setMuted(muted);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            this.emojiBinding.setVisibleFlag(visibleFlag);
        }
        // Runs after the child's variables are set, so the child's pass picks them up at once.
        executeBindingsOn(emojiBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending while the child still has work.
        if (emojiBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
        }
        // The child is invalidated too, so both bindings redo every expression.
        emojiBinding.invalidateAll();
        requestRebind();
    }

    private boolean onChangeEmoji(app.ui.binding.ToolbarIncludeBinding object, int fieldId) {
        // Only field id 0 sets bit 0x1. No mask in executeBindings includes that bit, but it keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEmoji((app.ui.binding.ToolbarIncludeBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setVisibleFlag(Boolean VisibleFlag) {
        this.mVisibleFlag = VisibleFlag;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setEditable(Boolean Editable) {
    }

    @Override
    public void setMuted(Boolean Muted) {
        this.mMuted = Muted;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setSelectedState(Boolean SelectedState) {
        this.mSelectedState = SelectedState;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies under id 42, the same id that setVariable maps to setTitle.
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 36, 34, 28 and 42 map to the four setters, and any other id returns false. The
        // setters take boxed values and store them as given, so null is accepted.
        if (36 == variableId) {
            setVisibleFlag((Boolean) variable);
        }
        else if (34 == variableId) {
            setMuted((Boolean) variable);
        }
        else if (28 == variableId) {
            setSelectedState((Boolean) variable);
        }
        else if (42 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
