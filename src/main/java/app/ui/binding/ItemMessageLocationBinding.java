/*
 * Binds the location card (clock, map, avatar, content, footer and name) to its views and keeps
 * values pushed down by including layouts. The constructor maps seven views into slots, passes
 * them to the superclass and schedules a full bind. Each of the eight setters stores a value in
 * this class or the superclass, marks one bit of mDirtyFlags under the lock and requests a rebind.
 * executeBindings clears the bits and updates only the name text, from the label. The map view and
 * every other value are passed on or stored without being written here.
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
import com.google.android.gms.maps.MapView;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.view.roundcorners.RoundCornerRelativeLayout;
import rm.com.clocks.ClockImageView;

/**
 * Binding of item_message_location: the map card with its clock, avatar and name; keeps the values its including rows push down and shows the label.
 */
public class ItemMessageLocationBinding extends ClockMapBinding {

    /**
     * Slot 0 is the root, so these seven ids fill slots 1 to 7 of the 8 slots that mapBindings is
     * asked for. The constructor's casts depend on this numbering.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.locationClock, 1);
        sViewsWithIds.put(R.id.locationMap, 2);
        sViewsWithIds.put(R.id.locationCard, 3);
        sViewsWithIds.put(R.id.locationAvatar, 4);
        sViewsWithIds.put(R.id.locationContent, 5);
        sViewsWithIds.put(R.id.locationFooter, 6);
        sViewsWithIds.put(R.id.locationName, 7);
    }

    @NonNull
    public final LinearLayout mboundView0;

    @Nullable
    public Boolean mMuted;

    // one bit per variable, 0x100L for a full rebind
    public long mDirtyFlags = -1L;

    public ItemMessageLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ItemMessageLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to MapView and slot 3 to RoundCornerRelativeLayout; the layout must
        // declare views of exactly these types or inflation fails here.
        super(bindingComponent, root, 0, (ClockImageView) bindings[1], (MapView) bindings[2], (RoundCornerRelativeLayout) bindings[3], (ImageView) bindings[4], (RelativeLayout) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flags to just the full-rebind bit 0x100, replacing the initial -1, so the
        // first pass writes the name.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No id is recognized, so values arrive only through the typed setters below.
        return false;
    }

    @Override
    public void setPinned(@Nullable Boolean pinned) {
        // pinned, locked and label are not declared here and are written into superclass fields.
        // Of all the setters, only setLabel's value reaches a view in executeBindings.
        this.pinned = pinned;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setLocked(@Nullable Boolean locked) {
        this.locked = locked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        this.mMuted = muted;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setStatus(@Nullable Integer status) {
        // Status, address, subtitle and time are stored with bits 0x10 to 0x80, but no mask in
        // executeBindings includes those bits.
        this.mStatus = status;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    public void setAddress(@Nullable String address) {
        this.mAddress = address;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        requestRebind();
    }

    @Override
    public void setTime(@Nullable String time) {
        this.mTime = time;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever schedules a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared under the setters' lock, so hasPendingBindings turns
            // false once this block ends unless another setter runs.
            mDirtyFlags = 0;
        }
        // 0x108 is the label bit 0x8 plus the full-rebind bit 0x100. For example, setStatus alone
        // leaves 0x10, and 0x10 & 0x108 is 0, so the name keeps its old text.
        if ((dirtyFlags & 0x108L) != 0) {
            this.nameText.setText(this.label);
        }
    }
}
