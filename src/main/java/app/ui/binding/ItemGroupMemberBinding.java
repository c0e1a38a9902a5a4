/*
 * Builds the binding for a swipeable row. The public constructor looks up the root and seven
 * id-tagged views in one pass, and the private one hands them to SwipeMessageBindingBase, tags the
 * root with this binding and schedules a first pass. A pass only clears the dirty flags, since no
 * view receives a bound value.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

/**
 * Binding for a swipeable group member row. It has no variables and observes nothing, so its only
 * dirty bit is the one invalidateAll() sets.
 */
public class ItemGroupMemberBinding extends SwipeMessageBindingBase {
    /**
     * Maps each view id to its slot in the lookup array; the root takes slot 0, so the ids use 1
     * to 7 and mapBindings is asked for 8 slots.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.right_view, 1);
        sViewsWithIds.put(R.id.itemContent, 2);
        sViewsWithIds.put(R.id.avatarIV, 3);
        sViewsWithIds.put(R.id.infoBlock, 4);
        sViewsWithIds.put(R.id.textBlock, 5);
        sViewsWithIds.put(R.id.infoTV, 6);
        sViewsWithIds.put(R.id.role, 7);
    }

    public ItemGroupMemberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    // the views looked up once are handed on to the base constructor
    private ItemGroupMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (PorterShapeImageView) bindings[3]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[2]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[7]
                , (SwipeLayout) bindings[0]
                , (TextView) bindings[5]
        );
        // Clears the tag on the root view, then stores this binding on it under R.id.dataBinding,
        // which is where the library looks when a binding is requested for a view.
        this.swipeLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Resets the flag so hasPendingBindings turns false; there is nothing to write to the
            // views.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
