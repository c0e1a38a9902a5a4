package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;

public class FragmentCreateGroupMembersBinding2 extends FragmentCreateGroupMembersBinding {

	/**
	 * Values are the bindings indices cast in the private constructor, e.g. R.id.chipInput → 4 →
	 * ChipsInput. Super takes emptyIV (7) before emptyState (6).
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.appBarFolder, 1);
		viewIdMap.put(R.id.membersToolbar, 2);
		viewIdMap.put(R.id.searchBlock, 3);
		viewIdMap.put(R.id.chipInput, 4);
		viewIdMap.put(R.id.contactsList, 5);
		viewIdMap.put(R.id.emptyState, 6);
		viewIdMap.put(R.id.emptyIV, 7);
	}

	public long mDirtyFlags = -1L;

	public final CoordinatorLayout root;

	public FragmentCreateGroupMembersBinding2(final DataBindingComponent _bindingComponent, final View _root) {
		// 8 covers indices 0..7, and index 0 is the CoordinatorLayout root.
		this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 8, null, viewIdMap));
	}

	private FragmentCreateGroupMembersBinding2(final DataBindingComponent _bindingComponent, final View _root, final Object[] bindings) {
		super(_bindingComponent, _root, 0, (AppBarLayout) bindings[1], (ChipsInput) bindings[4], (RecyclerView) bindings[5], (ImageView) bindings[7], (RelativeLayout) bindings[6], (Toolbar) bindings[2], (CardView) bindings[3]);
		this.root = (CoordinatorLayout) bindings[0];
		// Clears only the plain tag. The keyed R.id.dataBinding tag set next is stored separately.
		this.root.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			this.mDirtyFlags = 0;
		}
	}

	/**
	 * Reports pending work while any dirty bit is set, under the same lock the writers take.
	 */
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
		// There are no observed local fields, so every id returns false.
		switch (localFieldId) {
			default:
				return false;
		}
	}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
