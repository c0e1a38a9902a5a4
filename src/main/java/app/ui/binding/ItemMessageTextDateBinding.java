/*
 * Binds the row under a text message (clock, count, message text, star, layouts and session type)
 * to its views. The constructor maps seven views into slots, passes them to the superclass and
 * schedules a full bind. Four setters store date, edited, show and unread in superclass fields,
 * mark a bit of mDirtyFlags under the lock and request a rebind. executeBindings only takes and
 * clears those bits; it writes none of the views from them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;
import rm.com.clocks.ClockImageView;

/**
 * Binding of item_message_text_date, the clock, count, star and session marks under a text message.
 */
public class ItemMessageTextDateBinding extends ClockBindingBase {

    /**
     * Slot 0 is the root, so seven ids make the 8 slots requested in the constructor, whose casts
     * follow this numbering.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.clockView, 1);
        sViewsWithIds.put(R.id.countText, 2);
        sViewsWithIds.put(R.id.messageText, 3);
        sViewsWithIds.put(R.id.starImage, 4);
        sViewsWithIds.put(R.id.layout, 5);
        sViewsWithIds.put(R.id.linearLayout, 6);
        sViewsWithIds.put(R.id.sessionTypeText, 7);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ItemMessageTextDateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemMessageTextDateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is cast to AppCompatImageView, so the star view in the layout must have that type
        // or a subclass of it.
        super(bindingComponent, root, 0, (ClockImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (AppCompatImageView) bindings[4], (RelativeLayout) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with the full-rebind bit 0x10, so hasPendingBindings is true
        // until the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or any setter until the next executeBindings, which is the
            // only place the flags are zeroed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is recognized, so setVariable never stores a value.
        return false;
    }

    @Override
    public void setDate(@Nullable String date) {
        // dateText, isEdited, isShow and isUnread are not declared in this class; these setters
        // fill superclass fields and set bits 0x1 to 0x8.
        this.dateText = date;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setEdited(@Nullable Boolean edited) {
        this.isEdited = edited;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setShow(@Nullable Boolean show) {
        this.isShow = show;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setUnread(@Nullable Boolean unread) {
        this.isUnread = unread;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The pending bits are only cleared here, without being checked, so after a pass
        // hasPendingBindings reports false whatever the setters changed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
