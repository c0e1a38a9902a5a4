/*
 * Binding for an attach bottom-sheet item with no variables. mapBindings fills four slots from the
 * root and viewIdMap. Slots 1 to 3 go to ImageTextBinding as the label, icon frame and icon, and
 * slot 0 becomes root. The constructor stores this binding on the root view before marking it
 * dirty, and executeBindings only clears the dirty flags.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;

public class ItemAttachBottomSheetBinding extends ImageTextBinding {

	/**
	 * Slot index for each view id. Slot 0 is the root.
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.attachTV, 1);
		viewIdMap.put(R.id.iconBlock, 2);
		viewIdMap.put(R.id.iconIV, 3);
	}

	/**
	 * Starts at -1, with every bit set. The constructor's invalidateAll then leaves it at 1.
	 */
	public long mDirtyFlags = -1L;

	public final RelativeLayout root;

	public ItemAttachBottomSheetBinding(final DataBindingComponent _bindingComponent, final View _root) {
		// Four slots: the root plus three ids.
		this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 4, null, viewIdMap));
	}

	private ItemAttachBottomSheetBinding(final DataBindingComponent _bindingComponent, final View _root, final Object[] bindings) {
		super(_bindingComponent, _root, 0, (TextView) bindings[1], (FrameLayout) bindings[2], (ImageView) bindings[3]);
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
		// After setting the flag, this schedules a pass in which executeBindings resets it to 0.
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
        // No variables exist, so every id gets false.
        return false;
    }
}
