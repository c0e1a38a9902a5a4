/*
 * Concrete binding for a roster screen that holds two included child bindings and one variable,
 * nearbyEnabled, with variable id 21. The dirty bits are 0x1 when the nearby child reports a
 * change, 0x2 for the notif child, 0x4 when nearbyEnabled is set and 0x8 for a full refresh.
 * Setting the variable marks 0x4 and requests a rebind. executeBindings() then pushes the value
 * into both children when 0x4 or 0x8 is set, and executes the children on every pass.
 * invalidateAll() and hasPendingBindings() also walk both children, so the parent and its children
 * refresh and report together.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.prirorio.messenger.R;

public class FragmentDiscoverListBinding extends RosterBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;

    public static final SparseIntArray idIndexes;
    static {
        // 17 slots, one more than the highest index, 16.
        includedLayouts = new ViewDataBinding.IncludedLayouts(17);
        // Both layouts are included under slot 1. layout_item_nearby lands in slot 2, read as
        // MapContentBinding, and layout_item_notif lands in slot 3, read as NearbyContentBinding.
        includedLayouts.setIncludes(1, new String[]{"layout_item_nearby", "layout_item_notif"}, new int[]{2, 3}, new int[]{R.layout.layout_item_nearby, R.layout.layout_item_notif});
        idIndexes = new SparseIntArray();
        idIndexes.put(R.id.appbarLayout, 4);
        idIndexes.put(R.id.toolbarRoster, 5);
        idIndexes.put(R.id.toolbarTitle, 6);
        idIndexes.put(R.id.connectStatusBlock, 7);
        idIndexes.put(R.id.progress, 8);
        idIndexes.put(R.id.connectStatus, 9);
        idIndexes.put(R.id.searchEV, 10);
        idIndexes.put(R.id.background, 11);
        idIndexes.put(R.id.mapNearby, 12);
        idIndexes.put(R.id.listBack, 13);
        idIndexes.put(R.id.tagsRV, 14);
        idIndexes.put(R.id.chatsRV, 15);
        idIndexes.put(R.id.createChatFB, 16);
    }

    public long dirtyFlags = -1L;

    public FragmentDiscoverListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, idIndexes));
    }

    // Receives the views of the layout, indexed by their binding slot
    private FragmentDiscoverListBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The local field count is 2, one for each child binding, matching ids 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2, (AppBarLayout) (objects[4]), (RelativeLayout) (objects[11]), (RecyclerView) (objects[15]), (TextView) (objects[9]), (RelativeLayout) (objects[7]), (LinearLayout) (objects[1]), (FloatingActionButton) (objects[16]), (FrameLayout) (objects[13]), (CoordinatorLayout) (objects[0]), (MapContentBinding) (objects[2]), (ImageView) (objects[12]), (NearbyContentBinding) (objects[3]), (ProgressBar) (objects[8]), (EditText) (objects[10]), (RecyclerView) (objects[14]), (Toolbar) (objects[5]), (TextView) (objects[6]));
        this.rosterBlock.setTag(null);
        this.rootLayout.setTag(null);
        ViewDataBinding nearbyBinding = this.nearbyItem;
        if (nearbyBinding != null) {
            // Registers the child as contained in this binding, so its lifecycle follows the
            // parent's.
            setContainedBinding(nearbyBinding);
        }
        ViewDataBinding notifBinding = this.notifItem;
        if (notifBinding != null) {
            setContainedBinding(notifBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-refresh bit 0x8.
            this.dirtyFlags = 8L;
        }
        // Children are invalidated too, so a full refresh rebuilds the whole tree.
        this.nearbyItem.invalidateAll();
        this.notifItem.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending if this binding has bits set; otherwise each child is asked in turn.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.nearbyItem.hasPendingBindings()) {
            return true;
        }
        if (this.notifItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int attributeId) {
        // Local field 0 is the nearby child and 1 is the notif child; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onNearbyItemChanged((MapContentBinding) object, attributeId);
            case 1:
                return onNotifItemChanged((NearbyContentBinding) object, attributeId);
        }
        return false;
    }

    private boolean onNearbyItemChanged(MapContentBinding object, int attributeId) {
        // Only attribute id 0 sets the bit and returns true; any other id changes nothing.
        if (attributeId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onNotifItemChanged(NearbyContentBinding object, int attributeId) {
        if (attributeId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setNearbyEnabled(Boolean nearbyEnabled) {
        this.nearbyEnabled = nearbyEnabled;
        synchronized (this) {
            // Bit 0x4 marks the variable as changed.
            this.dirtyFlags |= 0x4L;
        }
        // Uses property id 21, the same id that setVariable accepts.
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Boolean nearbyEnabled = this.nearbyEnabled;

        // Mask 0xc is 0x4 plus 0x8. For example, after setNearbyEnabled the flags hold 4, and 4 &
        // 12 = 4, so the value is pushed. A child change alone leaves 0x1, and 1 & 12 = 0, so
        // nothing is pushed.
        if ((dirtyFlags & 0xcL) != 0L) {
            // The same Boolean, which may be null, goes to setMuted on one child and setChecked on
            // the other.
            this.nearbyItem.setMuted(nearbyEnabled);
            this.notifItem.setChecked(nearbyEnabled);
        }
        // Both children are executed on every pass, whether or not any bit matched.
        executeBindingsOn(this.nearbyItem);
        executeBindingsOn(this.notifItem);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 21 is accepted, and its value is cast to Boolean.
        if (21 == variableId) {
            setNearbyEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
