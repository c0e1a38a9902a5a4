/*
 * Holds the contact message body. mapBindings fills eleven slots, the root in slot 0 and the ten
 * id views in slots 1 to 10, which go to ClockItemBinding in that order. Eight setters store their
 * value, set their own dirty bit under the lock and request a rebind, while invalidateAll replaces
 * all bits with 0x10. executeBindings reads and clears the flags in one locked step, so a value
 * set after that step marks a fresh bit for the next pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;

/**
 * Binding of item_message_contact, the body of a contact message: title, clock, icons, texts and its button.
 */
public class ItemMessageContactBinding extends ClockItemBinding {

    /**
     * Each number is an index into the bindings array and must match the cast at that index in the
     * private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.mTitle, 1);
        sViewsWithIds.put(R.id.checkedImageView, 2);
        sViewsWithIds.put(R.id.mClock, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.mIcon, 6);
        sViewsWithIds.put(R.id.relativeLayout, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.mText, 9);
        sViewsWithIds.put(R.id.button, 10);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public Boolean mIsVisible;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ItemMessageContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root's slot 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ItemMessageContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 10 are passed in slot order, so ClockItemBinding's parameters follow the
        // order of sViewsWithIds.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.ImageView) bindings[2], (rm.com.clocks.ClockImageView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.RelativeLayout) bindings[7], (android.widget.LinearLayout) bindings[8], (android.widget.TextView) bindings[9], (com.google.android.material.button.MaterialButton) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: flags of 0x104, left by setLabel and setMuted, become 0x10.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so values reach this binding only through the typed setters.
        return false;
    }

    @Override
    public void setIsVisible(@Nullable Boolean visible) {
        // The value is stored before the lock is taken; only the flag update is synchronized.
        this.mIsVisible = visible;
        synchronized (this) {
            // Bits by variable: 0x1 visible, 0x2 checked, 0x4 label, 0x8 active, 0x10 full rebind,
            // then 0x20 to 0x100 for unread, subtitle, pinned and muted.
            mDirtyFlags |= 0x1L;
        }
        // Requests a pass on every call, even when the new value equals the old one.
        super.requestRebind();
    }

    @Override
    public void setIsChecked(@Nullable Boolean checked) {
        // mIsChecked, like mLabel and mIsActive, is inherited rather than declared here.
        this.mIsChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setIsActive(@Nullable Boolean active) {
        this.mIsActive = active;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    /**
     * Badge values kept next to their setters; each stays null until its setter runs.
     */
    @Nullable
    public Boolean mUnread;

    @Nullable
    public String mSubtitle;

    @Nullable
    public Boolean mPinned;

    @Nullable
    public Boolean mMuted;

    @Override
    public void setUnread(@Nullable Boolean unread) {
        this.mUnread = unread;
        synchronized (this) {
            // 0x20 sits above the full-rebind bit 0x10; setting unread and then pinned leaves 0x20
            // | 0x80 = 0xA0.
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public void setPinned(@Nullable Boolean pinned) {
        this.mPinned = pinned;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        this.mMuted = muted;
        synchronized (this) {
            // 0x100 is the highest bit any setter uses, so all nine flags fit in the low bits of
            // the long.
            mDirtyFlags |= 0x100L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change from an observable ever triggers a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing happen under one lock, so a setter's bit cannot be set between
            // the read and the reset and then be wiped by it.
            mDirtyFlags = 0;
        }
    }
}
