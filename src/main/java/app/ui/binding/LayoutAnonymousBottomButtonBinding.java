/*
 * Binding whose layout root is itself a MaterialButton. The constructor asks mapBindings for one
 * slot with no id map and casts slot 0 to the button ButtonBinding holds. It then stores this
 * binding on the root and marks it dirty. With no variables, a bind pass only clears mDirtyFlags.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.prirorio.messenger.R;

public class LayoutAnonymousBottomButtonBinding extends ButtonBinding {

	/**
	 * Starts with every bit set. The constructor's invalidateAll() call then leaves only bit 0.
	 */
	public long mDirtyFlags = -1L;

	public LayoutAnonymousBottomButtonBinding(final DataBindingComponent _bindingComponent, final View _root) {
		// A count of 1 and a null map yield just the root slot, so the root view must be a
		// MaterialButton or the cast throws.
		super(_bindingComponent, _root, 0, (MaterialButton) mapBindings(_bindingComponent, _root, 1, null, null)[0]);
		// Clears the plain tag on the button. The binding itself goes under the separate
		// R.id.dataBinding key on the next line.
		this.actionButton.setTag(null);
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
