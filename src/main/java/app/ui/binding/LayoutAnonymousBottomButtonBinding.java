package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.prirorio.messenger.R;

/**
 * Single-view binding: the only view, at index 0, is stored as actionButton.
 */
public class LayoutAnonymousBottomButtonBinding extends LayoutAnonymousBottomButtonBindingBase {

	/**
	 * Starts with every bit set. The constructor's m() call then leaves only bit 0.
	 */
	public long mDirtyFlags = -1L;

	public LayoutAnonymousBottomButtonBinding(final d1.k.d _bindingComponent, final View _root) {
		// No viewIdMap is passed and a single view is expected, so the size is 1.
		super(_bindingComponent, _root, 0, (MaterialButton) ViewDataBinding.p(_bindingComponent, _root, 1, null, null)[0]);
		this.actionButton.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		this.m();
	}

	@Override
	public void f() {
		synchronized (this) {
			this.mDirtyFlags = 0;
		}
	}

	@Override
	public boolean l() {
		synchronized (this) {
			if (this.mDirtyFlags != 0)
				return true;
		}
		return false;
	}

	@Override
	public void m() {
		synchronized (this) {
			this.mDirtyFlags = 1;
		}
		u();
	}

	@Override
	public boolean r(final int localFieldId, final Object variable, final int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}
}
