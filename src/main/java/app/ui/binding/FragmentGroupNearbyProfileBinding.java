/*
 * Wraps the nearby group profile layout: mapBindings finds seventeen views, with the root
 * coordinator at slot 0 and sixteen more by id, and the private constructor hands slots 1 to 16 to
 * ProfileDetailBinding. It binds no variables, so executeBindings only clears the dirty bits and
 * setVariable rejects every id. The views are reached only through the fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirorio.messenger.R;
import app.ui.binding.ProfileDetailBinding;

public class FragmentGroupNearbyProfileBinding extends ProfileDetailBinding {
    /**
     * Id-to-slot table for slots 1 to 16; the size of 17 passed to mapBindings has to exceed the
     * largest slot.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 0x1, and is cleared by the first
     * executeBindings.
     */
    public long dirtyFlags = -1L;
    public final CoordinatorLayout coordinatorRoot;

    static {
        viewIndexes.put(R.id.nearbyMap, 1);
        viewIndexes.put(R.id.shadowIV, 2);
        viewIndexes.put(R.id.main_appbar, 3);
        viewIndexes.put(R.id.main_collapsing, 4);
        viewIndexes.put(R.id.main_backdrop, 5);
        viewIndexes.put(R.id.toolbar, 6);
        viewIndexes.put(R.id.groupName, 7);
        viewIndexes.put(R.id.refresh_image, 8);
        viewIndexes.put(R.id.membersBlock, 9);
        viewIndexes.put(R.id.countMembers, 10);
        viewIndexes.put(R.id.metersBlock, 11);
        viewIndexes.put(R.id.meters, 12);
        viewIndexes.put(R.id.settingsList, 13);
        viewIndexes.put(R.id.membersTitle, 14);
        viewIndexes.put(R.id.membersEmpty, 15);
        viewIndexes.put(R.id.memeberList, 16);
    }

    public FragmentGroupNearbyProfileBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIndexes));
    }

    /**
     * Each cast must match the view type at that id; for example, slot 1, found by nearbyMap, is
     * cast to MapView.
     */
    private FragmentGroupNearbyProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (AppBarLayout) bindings[3]
                , (ImageView) bindings[5]
                , (CollapsingToolbarLayout) bindings[4]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (RecyclerView) bindings[16]
                , (TextView) bindings[12]
                , (LinearLayout) bindings[11]
                , (MapView) bindings[1]
                , (ImageView) bindings[8]
                , (RecyclerView) bindings[13]
                , (ImageView) bindings[2]
                , (Toolbar) bindings[6]
                );
        // The root is found only as slot 0 and is kept here, with its tag cleared.
        this.coordinatorRoot = (CoordinatorLayout) bindings[0];
        this.coordinatorRoot.setTag(null);
        // Registers this binding on the root so it can be looked up from the view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Nothing is bound, so a pass only clears the bits, after which hasPendingBindings reports
     * false.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * There are no variables, so every id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
