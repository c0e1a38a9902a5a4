/*
 * Binds one row of an intent chooser: the root LinearLayout plus a container, an icon and a title,
 * which ItemRowBindingBase holds. The layout binds no data. The constructor marks the binding
 * dirty through invalidateAll, and the first executeBindings just clears that mark.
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
 * Binding of layout_intent_chooser, one app offered by the map's intent chooser: icon and title in a row.
 */
public class LayoutIntentChooserBinding extends ItemRowBindingBase {

    /**
     * The three ids take slots 1 to 3 after the root in slot 0, giving the count of 4 passed to
     * mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    @NonNull
    public final LinearLayout mboundView0;

    /**
     * One bit per variable in the order of the setters below, then one for a full rebind.
     */
    public long mDirtyFlags = -1L;

    public LayoutIntentChooserBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutIntentChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be a RelativeLayout, slot 2 an ImageView and slot 3 a TextView, matching the
        // entries above.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 stands for a full rebind, since the layout has no variables.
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
        // Returns false for any id because the layout declares no variables.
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
            // Only clears the flag, which turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
