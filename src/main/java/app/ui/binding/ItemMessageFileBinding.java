/*
 * Binds the file message block to its views and holds the values that including layouts push into
 * it. The constructor maps eleven views into slots, passes them to the superclass and schedules a
 * full bind. Seventeen setters each store a value, either in this class or in superclass fields,
 * then set one bit of mDirtyFlags under the lock and request a rebind. executeBindings takes and
 * clears the bits in one step, then writes only two views: the title field to the title view and
 * the label field to the subtitle view. Every other value is only stored.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.chat.model.message.ChatMessageItem;
import com.prirorio.messenger.R;
import rm.com.clocks.ClockImageView;

/**
 * Binding of item_message_file: the file block with its clock; keeps the values its including rows push down and shows the title and label.
 */
public class ItemMessageFileBinding extends ToolbarIncludeBinding {

    /**
     * Slot numbers for the mapped views. Slot 0 is the root, which gives the 12 slots requested
     * below, and the casts in the private constructor follow this numbering.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fileTitle, 1);
        sViewsWithIds.put(R.id.fileClock, 2);
        sViewsWithIds.put(R.id.fileClose, 3);
        sViewsWithIds.put(R.id.fileBlock, 4);
        sViewsWithIds.put(R.id.fileLoader, 5);
        sViewsWithIds.put(R.id.fileStatus, 6);
        sViewsWithIds.put(R.id.fileSubtitle, 7);
        sViewsWithIds.put(R.id.fileSubtitleBlock, 8);
        sViewsWithIds.put(R.id.fileTimeLayout, 9);
        sViewsWithIds.put(R.id.fileHour, 10);
        sViewsWithIds.put(R.id.fileMinute, 11);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public Boolean mSyncing;

    @Nullable
    public Boolean mOnline;

    @Nullable
    public Boolean mPinned;

    @Nullable
    public Boolean mEdited;

    @Nullable
    public Boolean mShow;

    @Nullable
    public String mLabel;

    @Nullable
    public Boolean mAnonymous;

    @Nullable
    public Boolean mUnread;

    @Nullable
    public Boolean mChecked;

    // one bit per variable, 0x20000L for a full rebind
    public long mDirtyFlags = -1L;

    public ItemMessageFileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private ItemMessageFileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the superclass constructor's parameters and the slot
        // numbers above. A mismatch fails at inflation.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ClockImageView) bindings[2], (ImageButton) bindings[3], (RelativeLayout) bindings[4], (ProgressBar) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (RelativeLayout) bindings[8], (LinearLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the -1 from the field initializer with the single full-rebind bit 0x20000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing discards earlier bits, which is harmless because 0x20000
            // is part of both masks in executeBindings.
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from any setter call until executeBindings zeroes the flags, even
            // for values that no view here shows.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns false, so binding variables by id never reaches this class; only the
        // typed setters store values.
        return false;
    }

    @Override
    public void setSyncing(@Nullable Boolean syncing) {
        this.mSyncing = syncing;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setOnline(@Nullable Boolean online) {
        this.mOnline = online;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        // mutedFlag, selectedFlag and timeLabelValue are not declared here, so these setters write
        // into superclass state while still marking their own bits 0x4, 0x8 and 0x20.
        this.mutedFlag = muted;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selectedFlag = selected;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setPinned(@Nullable Boolean pinned) {
        this.mPinned = pinned;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setTimeLabel(@Nullable String timeLabel) {
        this.timeLabelValue = timeLabel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setEdited(@Nullable Boolean edited) {
        this.mEdited = edited;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setShow(@Nullable Boolean show) {
        this.mShow = show;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        requestRebind();
    }

    @Override
    public void setAnonymous(@Nullable Boolean anonymous) {
        this.mAnonymous = anonymous;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        requestRebind();
    }

    @Override
    public void setUnread(@Nullable Boolean unread) {
        this.mUnread = unread;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        requestRebind();
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        this.mChecked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        requestRebind();
    }

    @Override
    public void setMessage(@Nullable ChatMessageItem message) {
        // The message is stored for other code to read. No view in executeBindings depends on bit
        // 0x1000, so setting only the message leads to a pass that just clears the bit.
        this.mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable View.OnClickListener listener) {
        // The listener is kept but not attached to any view by executeBindings.
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        requestRebind();
    }

    @Override
    public void setSelectedState(@Nullable Boolean selectedState) {
        this.mSelectedState = selectedState;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        requestRebind();
    }

    @Override
    public void setVisibleFlag(@Nullable Boolean visibleFlag) {
        this.mVisibleFlag = visibleFlag;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to report and rebinds come
        // only from the setters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits together means a setter that runs during the writes
            // below leaves its bit set for the next pass.
            mDirtyFlags = 0;
        }
        // 0x28000 is the title bit 0x8000 plus the full-rebind bit 0x20000.
        if ((dirtyFlags & 0x28000L) != 0) {
            this.title.setText(this.mTitle);
        }
        // 0x20100 is the label bit 0x100 plus the full-rebind bit, and the label text goes into
        // the subtitle view. If setTitle and setLabel both run before a pass, the flags are
        // 0x8100, both masks match, and both texts are written in that one pass.
        if ((dirtyFlags & 0x20100L) != 0) {
            this.subtitle.setText(this.mLabel);
        }
    }
}
