/*
 * Binding for an edit row with a switch and no variables. The public constructor maps six slots
 * from the root through viewIdMap. The private one gives slots 1 to 5 to SwitchBinding and takes
 * slot 0 as root. It then stores this binding on the root view and calls invalidateAll, which sets
 * mDirtyFlags to 1 and requests a rebind, and executeBindings later sets the flags back to 0.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class LayoutEditSwitchBinding extends SwitchBinding {

	/**
	 * View id to slot. The five ids fill slots 1 to 5.
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.block, 1);
		viewIdMap.put(R.id.titleTV, 2);
		viewIdMap.put(R.id.hintTV, 3);
		viewIdMap.put(R.id.switchView, 4);
		viewIdMap.put(R.id.delimiter, 5);
	}

	/**
	 * Starts at -1. invalidateAll in the constructor sets it to 1.
	 */
	public long mDirtyFlags = -1L;

	public final RelativeLayout root;

	public LayoutEditSwitchBinding(final DataBindingComponent _bindingComponent, final View _root) {
		this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 6, null, viewIdMap));
	}

	private LayoutEditSwitchBinding(final DataBindingComponent _bindingComponent, final View _root, final Object[] bindings) {
		// Order follows SwitchBinding's parameters: block (1), delimiter (5), hint (3), switch
		// (4), title (2).
		super(_bindingComponent, _root, 0, (LinearLayout) bindings[1], (View) bindings[5], (TextView) bindings[3], (SwitchCompat) bindings[4], (TextView) bindings[2]);
		this.root = (RelativeLayout) bindings[0];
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

	@Override
	public boolean hasPendingBindings() {
		// True from construction until the first executeBindings, and again after any later
		// invalidateAll.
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
        // No variables exist, so this returns false for every id.
        return false;
    }
}
