/*
 * Wraps an inflated nearby-contacts layout that has no bound variables. The public constructor has
 * mapBindings fill a seven-slot array from the root view and viewIdMap. The private constructor
 * hands slots 1 to 6 to ToolbarMapBinding, keeps slot 0 as root, stores this binding on the root
 * view and marks everything dirty. After that, executeBindings only clears mDirtyFlags, which
 * hasPendingBindings reads.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;

public class ActivityNearbyContactsBinding extends ToolbarMapBinding {

	/**
	 * Maps each view id to its slot in the bindings array. Slot 0 is left for the root layout.
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.appBarFolder, 1);
		viewIdMap.put(R.id.toolbar, 2);
		viewIdMap.put(R.id.roundMap, 3);
		viewIdMap.put(R.id.nearbyMap, 4);
		viewIdMap.put(R.id.mapDescrTV, 5);
		viewIdMap.put(R.id.contactsList, 6);
	}

	/**
	 * Starts with every bit set. The constructor's invalidateAll() call then leaves it at 1.
	 */
	public long mDirtyFlags = -1L;

	public final CoordinatorLayout root;

	public ActivityNearbyContactsBinding(final DataBindingComponent _bindingComponent, final View _root) {
		// Seven slots: the root at 0 plus the six ids in viewIdMap.
		this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, null, viewIdMap));
	}

	private ActivityNearbyContactsBinding(final DataBindingComponent _bindingComponent, final View _root, final Object[] bindings) {
		// Slots go in the superclass's parameter order, not id order: slot 1 (appBarFolder) first,
		// then slot 6 (contactsList), 5, 4, 3 and 2.
		super(_bindingComponent, _root, 0, (AppBarLayout) bindings[1], (RecyclerView) bindings[6], (TextView) bindings[5], (MapView) bindings[4], (CardView) bindings[3], (Toolbar) bindings[2]);
		this.root = (CoordinatorLayout) bindings[0];
		this.root.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		// The lock matches the ones in hasPendingBindings and invalidateAll, so reads and writes
		// of mDirtyFlags don't interleave.
		synchronized (this) {
			this.mDirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.mDirtyFlags != 0)
				return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.mDirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(final int localFieldId, final Object variable, final int fieldId) {
		// The local field count passed up is 0, so no id is handled and every call returns false.
		switch (localFieldId) {
			default:
				return false;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is refused with false.
        return false;
    }
}
