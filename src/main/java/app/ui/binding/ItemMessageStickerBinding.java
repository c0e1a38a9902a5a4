/*
 * Binds the sticker block (clock, hour and minute hands, frame, row and text) and keeps the values
 * that including layouts push into it. The constructor maps six views into slots, passes them to
 * the superclass and schedules a full bind. Each setter records its value, sets one bit of
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later copies and clears
 * the bits and writes only the subtitle into the text view held as digitalText. Alarm, vibrate,
 * dark mode, clock label, edited, muted and pinned are stored without changing any view here.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;
import rm.com.clocks.ClockImageView;

/**
 * Binding of item_message_sticker: the sticker block with its clock; keeps the values its including rows push down and shows the subtitle.
 */
public class ItemMessageStickerBinding extends StickerIncludeBinding {

    /**
     * Slot numbers for the views. Slot 0 is the root, so six ids make the 7 slots requested below,
     * and slots 2 and 3 are the hour and minute image views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.stickerClock, 1);
        sViewsWithIds.put(R.id.stickerHour, 2);
        sViewsWithIds.put(R.id.stickerMinute, 3);
        sViewsWithIds.put(R.id.stickerFrame, 4);
        sViewsWithIds.put(R.id.stickerRow, 5);
        sViewsWithIds.put(R.id.stickerText, 6);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public Boolean mDarkMode;

    @Nullable
    public Boolean mEdited;

    @Nullable
    public Boolean mMuted;

    @Nullable
    public String mSubtitle;

    @Nullable
    public Boolean mPinned;

    // one bit per variable, 0x100L for a full rebind
    public long mDirtyFlags = -1L;

    public ItemMessageStickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemMessageStickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers above and the superclass constructor's parameter
        // order, so a reordered layout id breaks inflation here.
        super(bindingComponent, root, 0, (ClockImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (RelativeLayout) bindings[4], (LinearLayout) bindings[5], (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the binding with only the full-rebind bit, replacing the initial -1, so the first
        // pass writes the subtitle even if setSubtitle was never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment clears any partial bits; 0x100 alone is enough because it is part of the
            // only mask used in executeBindings.
            mDirtyFlags = 0x100L;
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
        // Every id is rejected with false, so values cannot be set through setVariable.
        return false;
    }

    @Override
    public void setAlarmEnabled(@Nullable Boolean alarmEnabled) {
        // mAlarmEnabled, mVibrateEnabled and mClockLabel are not declared in this class, so these
        // three setters write into superclass state.
        this.mAlarmEnabled = alarmEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setVibrateEnabled(@Nullable Boolean vibrateEnabled) {
        this.mVibrateEnabled = vibrateEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setDarkMode(@Nullable Boolean darkMode) {
        this.mDarkMode = darkMode;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setClockLabel(@Nullable String clockLabel) {
        // The clock label only sets bit 0x8, which no mask checks, so changing it alone leads to a
        // pass that writes nothing.
        this.mClockLabel = clockLabel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setEdited(@Nullable Boolean edited) {
        this.mEdited = edited;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        this.mMuted = muted;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        // Bit 0x40 is the only setter bit in the executeBindings mask, which makes this the one
        // value here that changes a view.
        this.mSubtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setPinned(@Nullable Boolean pinned) {
        this.mPinned = pinned;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so every rebind comes from a setter or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing inside the lock pairs with the setters' locked OR, so a bit set after this
            // copy survives for the next pass.
            mDirtyFlags = 0;
        }
        // 0x140 is the subtitle bit 0x40 plus the full-rebind bit 0x100. For example, setDarkMode
        // then setSubtitle give 0x44, which matches, so the subtitle is written once and dark mode
        // only clears its bit.
        if ((dirtyFlags & 0x140L) != 0) {
            this.digitalText.setText(this.mSubtitle);
        }
    }
}
