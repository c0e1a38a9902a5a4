/*
 * Binds the cited-message card (title, subtitle, icon, clock, time, zone, date, status, header and
 * footer) and keeps values from including layouts. The constructor maps twelve views into slots,
 * passes them to the superclass and schedules a full bind. Eleven setters each store a value, mark
 * one bit of mDirtyFlags under the lock and request a rebind. executeBindings copies and clears
 * the bits, then writes the name into the title view and the title into the subtitle view. The
 * values in between are only stored.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import app.chat.model.message.ChatMessageItem;
import com.prirorio.messenger.R;
import rm.com.clocks.ClockImageView;

/**
 * Binding of item_message_text_cited: the cited-message card; keeps the values its including rows push down and shows the name and title.
 */
public class ItemMessageTextCitedBinding extends CitedTextBinding {

    /**
     * Slot 0 is the root, so these twelve ids produce the 13 slots requested in the constructor.
     * Each cast there must use the same slot number as its id here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.citedTitle, 1);
        sViewsWithIds.put(R.id.citedSubtitle, 2);
        sViewsWithIds.put(R.id.citedCard, 3);
        sViewsWithIds.put(R.id.citedIcon, 4);
        sViewsWithIds.put(R.id.citedClock, 5);
        sViewsWithIds.put(R.id.citedTime, 6);
        sViewsWithIds.put(R.id.citedTimeZone, 7);
        sViewsWithIds.put(R.id.citedDate, 8);
        sViewsWithIds.put(R.id.citedStatus, 9);
        sViewsWithIds.put(R.id.citedHeader, 10);
        sViewsWithIds.put(R.id.citedFooter, 11);
        sViewsWithIds.put(R.id.citedFooterText, 12);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public Boolean mOnline;

    @Nullable
    public Boolean mVerified;

    @Nullable
    public Boolean mBlocked;

    @Nullable
    public String mTitle;

    // one bit per variable, 0x800L for a full rebind
    public long mDirtyFlags = -1L;

    public ItemMessageTextCitedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ItemMessageTextCitedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Twelve casts in superclass parameter order: slot 3 is a ConstraintLayout and slot 5 a
        // ClockImageView, and any change in type in the layout throws at inflation.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (ConstraintLayout) bindings[3], (ImageView) bindings[4], (ClockImageView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (ImageView) bindings[9], (RelativeLayout) bindings[10], (LinearLayout) bindings[11], (TextView) bindings[12]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only the full-rebind bit 0x800 set, so the first pass writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment wipes earlier bits, and 0x800 is part of both masks below, so every bound
            // view is still rewritten.
            mDirtyFlags = 0x800L;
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
        // Returns false for every id, leaving the typed setters as the only way to pass values.
        return false;
    }

    @Override
    public void setClockVisible(@Nullable Boolean clockVisible) {
        // clockVisible, dateVisible, secondsVisible and timeZone live in superclass fields. Their
        // bits 0x1 to 0x8 mark a pending bind, but no view here depends on them.
        this.clockVisible = clockVisible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setDateVisible(@Nullable Boolean dateVisible) {
        this.dateVisible = dateVisible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setSecondsVisible(@Nullable Boolean secondsVisible) {
        this.secondsVisible = secondsVisible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setTimeZone(@Nullable String timeZone) {
        this.timeZone = timeZone;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setOnline(@Nullable Boolean online) {
        this.mOnline = online;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setVerified(@Nullable Boolean verified) {
        this.mVerified = verified;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setBlocked(@Nullable Boolean blocked) {
        this.mBlocked = blocked;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    @Override
    public void setMessage(@Nullable ChatMessageItem message) {
        // The message and the listener (bits 0x100 and 0x200) are stored for other code;
        // executeBindings neither reads the message nor attaches the listener.
        this.mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        requestRebind();
    }

    @Override
    public void setName(@Nullable String name) {
        this.mName = name;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // false here means no observed field can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing together under the lock keeps a concurrent setter's bit for the
            // next pass instead of letting it be cleared unseen.
            mDirtyFlags = 0;
        }
        // 0xc00 is the name bit 0x400 plus the full-rebind bit 0x800. Note that the name goes into
        // the title view.
        if ((dirtyFlags & 0xc00L) != 0) {
            this.titleText.setText(this.mName);
        }
        // 0x880 is the title bit 0x80 plus the full-rebind bit, and the title goes into the
        // subtitle view. For example, setTitle alone gives 0x80, so only the subtitle view changes
        // and the title view keeps the old name.
        if ((dirtyFlags & 0x880L) != 0) {
            this.subtitleText.setText(this.mTitle);
        }
    }
}
