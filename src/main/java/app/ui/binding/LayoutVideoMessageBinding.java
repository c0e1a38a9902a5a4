/*
 * Binds the overlay of a video message: the root LinearLayout and an error icon, progress bar and
 * pause/resume icon, which ProgressItemBindingBase holds. No value is bound from data.
 * invalidateAll sets the dirty flag and requests a rebind, and executeBindings clears the flag
 * again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.prirorio.messenger.R;

/**
 * Binding of layout_video_message, the error icon, progress bar and pause/resume icon over a video message.
 */
public class LayoutVideoMessageBinding extends ProgressItemBindingBase {

    /**
     * Slots 1 to 3 follow these entries and slot 0 is the root, so mapBindings receives 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.errorIcon, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.pauseResumeIcon, 3);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutVideoMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutVideoMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot types must be ImageView, ProgressBar and ImageView in that order, matching the
        // map above.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (ProgressBar) bindings[2], (ImageView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one bit, 0x1, means a full rebind, because the layout has no variables.
            mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id is refused with false.
        return false;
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
            // Only zeroes the flag, so hasPendingBindings reports false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
