/*
 * Binds the group-member picker screen, whose views are found once by id and then held in public
 * fields. The public two-argument constructor calls mapBindings to fill an eight-slot array. The
 * private constructor casts each slot to its view type and marks the binding dirty. The dirty-flag
 * methods then only track whether a rebind is pending, since the binding takes no variables to
 * push into views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.prirorio.messenger.R;

/**
 * Binding for choosing group members with chips input.
 */
public class FragmentCreateGroupMembersBinding extends ViewDataBinding {
    public final ChipsInput chipsInput;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootLayout;
    public final Toolbar toolbar;

    public FragmentCreateGroupMembersBinding(final Object bindingComponent, final View root,
                                      final int localFieldCount, final AppBarLayout appBarLayout,
                                      final ChipsInput inputChips,
                                      final RecyclerView recipientsView,
                                      final ImageView emptyImageView,
                                      final RelativeLayout containerLayout,
                                      final Toolbar toolbar, final CardView errorView) {
        super(bindingComponent, root, localFieldCount);
        chipsInput = inputChips;
        recyclerView = recipientsView;
        rootLayout = containerLayout;
        this.toolbar = toolbar;
    }


	/**
	 * Maps each view id to its slot in the array that mapBindings fills; the root view takes slot
	 * 0, so the ids use slots 1 to 7.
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

	/**
	 * Starts as -1 with every bit set, so hasPendingBindings reports true until the first
	 * executeBindings clears it.
	 */
	public long mDirtyFlags = -1L;

	public CoordinatorLayout root;

	public FragmentCreateGroupMembersBinding(final DataBindingComponent _bindingComponent, final View _root) {
		this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 8, null, viewIdMap));
	}

	private FragmentCreateGroupMembersBinding(final DataBindingComponent _bindingComponent, final View _root, final Object[] bindings) {
		// Slot order must match viewIdMap. For example, the emptyState view in slot 6 becomes the
		// RelativeLayout argument and the searchBlock view in slot 3 becomes the CardView.
		this(_bindingComponent, _root, 0, (AppBarLayout) bindings[1], (ChipsInput) bindings[4], (RecyclerView) bindings[5], (ImageView) bindings[7], (RelativeLayout) bindings[6], (Toolbar) bindings[2], (CardView) bindings[3]);
		this.root = (CoordinatorLayout) bindings[0];
		this.root.setTag(null);
		// Tags the inflated root with this binding under the dataBinding id, so the binding can be
		// found again from the view.
		_root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// No variables are bound, so executing only marks the binding clean.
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
