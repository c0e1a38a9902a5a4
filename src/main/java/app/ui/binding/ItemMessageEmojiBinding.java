/*
 * Binds the emoji message row layout to its views and values. The constructor maps the layout's
 * views into numbered slots, passes them to the superclass and schedules a first full bind. Each
 * setter stores its value, sets its own bit in mDirtyFlags under the object lock and requests a
 * rebind. executeBindings later takes and clears all pending bits in one step and updates only the
 * time text. Setters can run any number of times before a frame; their bits add up until that
 * single pass.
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
import androidx.emoji.widget.EmojiTextView;
import com.prirorio.messenger.R;
import rm.com.clocks.ClockImageView;

/**
 * Binding of item_message_emoji, the body of an emoji message: sender, clock, dates, the emoji text, status and edited label.
 */
public class ItemMessageEmojiBinding extends ClockMessageBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so
     * these 8 ids make up the 9 slots the constructor asks for. The casts in the private
     * constructor must use the same slot numbers.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.nameText, 1);
        sViewsWithIds.put(R.id.clockImage, 2);
        sViewsWithIds.put(R.id.dateText, 3);
        sViewsWithIds.put(R.id.emojiText, 4);
        sViewsWithIds.put(R.id.statusImage, 5);
        sViewsWithIds.put(R.id.triggerLayout, 6);
        sViewsWithIds.put(R.id.reactionShell, 7);
        sViewsWithIds.put(R.id.timeText, 8);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public String mTimeText;

    @Nullable
    public Boolean mSelectedFlag;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ItemMessageEmojiBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemMessageEmojiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects, so a view whose type
        // changes in the layout fails here with a ClassCastException when the row is inflated.
        super(bindingComponent, root, 0, (TextView) bindings[1], (ClockImageView) bindings[2], (TextView) bindings[3], (EmojiTextView) bindings[4], (ImageView) bindings[5], (RelativeLayout) bindings[6], (LinearLayout) bindings[7], (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the field's starting value of -1 with only the full-rebind bit, so the first
        // executeBindings writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so bits left by earlier setters are dropped.
            // Nothing is lost, because the full-rebind bit alone passes every check in
            // executeBindings.
            mDirtyFlags = 0x20L;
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
        // No variable is accepted by id, so any id returns false and values must come through the
        // typed setters.
        return false;
    }

    @Override
    public void setRead(@Nullable Boolean read) {
        // read, mine and edited are stored in fields not declared here. Their bits still mark a
        // pending bind, but executeBindings writes no view from them.
        this.read = read;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setMine(@Nullable Boolean mine) {
        this.mine = mine;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setEdited(@Nullable Boolean edited) {
        this.edited = edited;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setTimeText(@Nullable String time) {
        this.mTimeText = time;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setSelectedFlag(@Nullable Boolean selectedFlag) {
        this.mSelectedFlag = selectedFlag;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and zeroed under the same lock the setters use. A setter that
            // runs while views are being updated therefore sets a new bit and schedules another
            // pass instead of being lost.
            mDirtyFlags = 0;
        }
        // 0x28 is the time-text bit 0x8 plus the full-rebind bit 0x20. For example, after setRead
        // alone the flags are 0x1, 0x1 & 0x28 is 0, and the time text stays as it was.
        if ((dirtyFlags & 0x28L) != 0) {
            this.timeText.setText(this.mTimeText);
        }
    }
}
