/*
 * Binds the nearby chat row and dims it by the one variable, muted. setMuted, or setVariable with
 * id 21, stores the value, sets dirty bit 0x1, notifies listeners and requests a rebind.
 * executeBindings then copies the flags, clears them, and sets the root's alpha whenever the muted
 * bit or the full-rebind bit 0x2 was set.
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

/**
 * Binding of layout_item_nearby. The one variable, muted, dims the whole row while it is true.
 */
public class LayoutItemNearbyBinding extends MapContentBinding {

    /**
     * Six ids fill slots 1 to 6 after the root in slot 0, hence the count of 7 passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.chatItemRL, 1);
        sViewsWithIds.put(R.id.chatListItemNameTV, 2);
        sViewsWithIds.put(R.id.chatListItemSubmesTV, 3);
        sViewsWithIds.put(R.id.membersCount, 4);
        sViewsWithIds.put(R.id.messageTime, 5);
        sViewsWithIds.put(R.id.readIV, 6);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * 0x1 muted changed, 0x2 full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutItemNearbyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private LayoutItemNearbyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to MapContentBinding in slot order, with a RelativeLayout first and an
        // ImageView last. A mismatch with the map above fails on the cast.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, 0x2, so the first pass applies the alpha even though
            // muted was never set.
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
            // The cast throws ClassCastException for a value that is not a Boolean. Null passes
            // through.
            setMuted((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMuted(@Nullable Boolean muted) {
        // The value is stored before the bit is set, so a pass that sees the bit also sees this
        // value.
        this.muted = muted;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 21 that it changed, before the rebind is requested.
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
        Boolean muted = this.muted;
        // The 0x3 mask covers a muted change (0x1) and a full rebind (0x2). For example, after
        // construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the alpha is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false. So true gives 0.5, while false or an unset value
            // gives full opacity, 1.0.
            this.mboundView0.setAlpha(safeUnbox(muted) ? 0.5f : 1.0f);
        }
    }
}
