/*
 * Drives the visibility of four indicator images in an anonymous chat menu item from three Boolean
 * inputs. Each setter stores its value, sets one dirty bit, notifies its property id and requests
 * a rebind. setVariable routes ids 25, 33 and 35 to those setters. executeBindings snapshots and
 * clears the flags, derives pinned from mPinned, and touches only the views whose inputs changed.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.chat.util.ChatUtilsKt;

public class LayoutItemChatAnonMenuBinding extends LayoutItemChatAnonMenuBindingBase {

	/**
	 * Only avatarFrame and titleTV are found by id, in slots 5 and 6. The constructor also reads
	 * slots 0 to 4.
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.avatarFrame, 5);
		viewIdMap.put(R.id.titleTV, 6);
	}

	/**
	 * Starts at -1. The constructor's invalidateAll replaces it with 8.
	 */
	public long mDirtyFlags = -1L;

	public final RelativeLayout root;

	public LayoutItemChatAnonMenuBinding(final DataBindingComponent _bindingComponent, final View _root) {
		this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 7, null, viewIdMap));
	}

	private LayoutItemChatAnonMenuBinding(final DataBindingComponent _bindingComponent, final View _root, final Object[] bindings) {
		super(_bindingComponent, _root, 0, (ImageView) bindings[3], (RelativeLayout) bindings[5], (PorterShapeImageView) bindings[2], (ImageView) bindings[1], (ImageView) bindings[4], (TextView) bindings[6]);
		this.anonymousAvatar.setTag(null);
		this.avatarIV.setTag(null);
		this.onlineImage.setTag(null);
		this.root = (RelativeLayout) bindings[0];
		this.root.setTag(null);
		this.mutedImage.setTag(null);
		_root.setTag(R.id.dataBinding, this);
		this.invalidateAll();
	}

	/**
	 * Stores the value in mEnabled and sets bit 1, which feeds only anonymousAvatar.
	 */
	@Override
	public void setSelected(final Boolean element) {
		this.mEnabled = element;
		synchronized (this) {
			this.mDirtyFlags |= 2L;
		}
		notifyPropertyChanged(25);
		requestRebind();
	}

	/**
	 * Stores the value in mSelected and sets bit 0, which feeds only mutedImage.
	 */
	@Override
	public void setPinned(final Boolean element) {
		this.mSelected = element;
		synchronized (this) {
			this.mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(33);
		requestRebind();
	}

	/**
	 * Stores the value in mPinned and sets bit 2, which all four views depend on.
	 */
	@Override
	public void setEnabled(final Boolean element) {
		this.mPinned = element;
		synchronized (this) {
			this.mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(35);
		requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags;
		// Copying and zeroing under the lock means a setter called mid-pass sets fresh bits for
		// the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.mDirtyFlags;
			this.mDirtyFlags = 0;
		}
		final Boolean mSelected = this.mSelected;
		final Boolean mEnabled = this.mEnabled;
		final Boolean mPinned = this.mPinned;
		boolean badgeVisible = false;
		boolean pinned;
		boolean notPinned;
		// bits 0..2 mark mSelected, mEnabled and mPinned as changed, bit 3 a full rebind
		if ((dirtyFlags & 0xfL) != 0) {
			// A null mPinned unboxes to false.
			pinned = safeUnbox(mPinned);
			// 0xd covers bits 0, 2 and 3. 0x20 marks that mutedImage must read mSelected because
			// pinned is true, and 0x10 marks the not-pinned case.
			if ((dirtyFlags & 0xdL) != 0) {
				if (pinned) {
					dirtyFlags |= 0x20L;
				} else {
					dirtyFlags |= 0x10L;
				}
			}
			// 0xe covers bits 1, 2 and 3. 0x80 marks the same for anonymousAvatar.
			if ((dirtyFlags & 0xeL) != 0) {
				if (pinned) {
					dirtyFlags |= 0x80L;
				} else {
					dirtyFlags |= 0x40L;
				}
			}
			// 0xc covers bits 2 and 3, the inputs of avatarIV and onlineImage.
			if ((dirtyFlags & 0xcL) != 0) {
				notPinned = !pinned;
			} else {
				notPinned = false;
			}
		} else {
			pinned = false;
			notPinned = false;
		}
		boolean mutedVisible = (dirtyFlags & 0x20L) != 0 ? safeUnbox(mSelected) : false;
		final boolean enabled = (0x80L & dirtyFlags) != 0 ? safeUnbox(mEnabled) : false;
		final long mutedFlags = dirtyFlags & 0xdL;
		// mutedImage shows only when pinned and mSelected are both true. Example: flags 8, mPinned
		// true and mSelected true set 0x20, so mutedVisible stays true.
		if (mutedFlags == 0 || !pinned) {
			mutedVisible = false;
		}
		final long badgeFlags = 0xeL & dirtyFlags;
		// anonymousAvatar follows mEnabled only when pinned. Otherwise it stays hidden.
		if (badgeFlags != 0 && pinned) {
			// Example: after invalidateAll (8) with mPinned true and mEnabled false, 0x80 is set
			// but enabled is false, so anonymousAvatar gets false.
			badgeVisible = enabled;
		}
		if (badgeFlags != 0) {
			ChatUtilsKt.setVisibleIfTrue(this.anonymousAvatar, badgeVisible);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			// avatarIV takes mPinned directly, while onlineImage takes the negation of pinned.
			ChatUtilsKt.setVisibleIfTrue(this.avatarIV, mPinned);
			ChatUtilsKt.setVisibleIfTrue(this.onlineImage, notPinned);
		}
		// Example: if only setPinned ran, flags are 1. 0xd matches but 0xe and 0xc don't, so
		// mutedImage is the only view touched.
		if (mutedFlags != 0) {
			ChatUtilsKt.setVisibleIfTrue(this.mutedImage, mutedVisible);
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
			// 8 is bit 3, which every mask in executeBindings includes, so all four views are
			// recomputed.
			this.mDirtyFlags = 8;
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
        boolean variableSet = true;
        // Values must be Boolean or null, since any other type throws ClassCastException at the
        // cast. Unknown ids return false.
        if (25 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (33 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (35 == variableId) {
            setEnabled((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
