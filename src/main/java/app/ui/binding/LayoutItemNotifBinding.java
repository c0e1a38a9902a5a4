/*
 * Binds the location request card and shows or hides its root by the variable checked. setChecked,
 * or setVariable with id 21, stores the value, sets dirty bit 0x1, notifies listeners and requests
 * a rebind. executeBindings copies and clears the flags under a lock, then sets the root's
 * visibility when the checked bit or the full-rebind bit 0x2 is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prirorio.messenger.R;

/**
 * Binding of layout_item_notif. The card asks to turn the location on, so it is hidden while
 * checked (the nearby feature is on) is true.
 */
public class LayoutItemNotifBinding extends NearbyContentBinding {

    /**
     * Three ids in slots 1 to 3, after the root in slot 0, give the count of 4 passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.titleTV, 1);
        sViewsWithIds.put(R.id.notificationTV, 2);
        sViewsWithIds.put(R.id.actionBtn, 3);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * 0x1 checked changed, 0x2 full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutItemNotifBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutItemNotifBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 must be TextViews and slot 3 a Button, in the order NearbyContentBinding
        // expects.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set, so the first pass still decides visibility while checked is null.
            mDirtyFlags = 0x2L;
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
        // 21 is the id under which the discover list hands its nearby flag to this include.
        if (21 == variableId) {
            // A value that is not a Boolean makes this cast throw. Null is stored as null.
            setChecked((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setChecked(@Nullable Boolean checked) {
        // Stored before the bit is raised, so any pass that sees the bit reads this value.
        this.checked = checked;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 21 hear of the change before the rebind is queued.
        notifyPropertyChanged(21);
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
            mDirtyFlags = 0;
        }
        Boolean checked = this.checked;
        // Bit 0x1 or 0x2 triggers the update. After setChecked(false) the flags hold 0x1, and 0x1
        // & 0x3 is nonzero, so visibility is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false. Only true makes the card GONE, and false or unset
            // leaves it VISIBLE.
            this.mboundView0.setVisibility(safeUnbox(checked) ? View.GONE : View.VISIBLE);
        }
    }
}
