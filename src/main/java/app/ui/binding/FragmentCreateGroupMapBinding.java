/*
 * Binds a map screen whose root CoordinatorLayout holds a MapView, an app bar with a toolbar and
 * buttons, and two views whose visibility follows the pinned and muted flags. setIsPinned and
 * setIsMuted store their value, raise their own dirty bit and request a rebind. executeBindings
 * then copies and clears the bits under the lock and updates only the views whose bits are set.
 * Views are resolved once in the constructor and passed to MapAppBarBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;

public class FragmentCreateGroupMapBinding extends MapAppBarBinding {
  /**
   * Maps view ids to slots 3 to 13 of the bindings array. Slots 0 to 2 are not listed and come
   * from tags in the layout, which is why the constructor clears their tags.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapView, 3);
    sViewsWithIds.put(R.id.centerView, 4);
    sViewsWithIds.put(R.id.appBarFolder, 5);
    sViewsWithIds.put(R.id.membersToolbar, 6);
    sViewsWithIds.put(R.id.navigationBlock, 7);
    sViewsWithIds.put(R.id.navigationIcon, 8);
    sViewsWithIds.put(R.id.chipView, 9);
    sViewsWithIds.put(R.id.editIcon, 10);
    sViewsWithIds.put(R.id.openInIcon, 11);
    sViewsWithIds.put(R.id.locationBtn, 12);
    sViewsWithIds.put(R.id.openBtn, 13);
  }
  @NonNull
  public final CoordinatorLayout mboundView0;

  public FragmentCreateGroupMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root in 0, two tagged views in 1 and 2, and eleven ids in 3 to 13.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private FragmentCreateGroupMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[5]
        , (Guideline) bindings[4]
        , (Chip) bindings[9]
        , (ImageButton) bindings[10]
        , (ImageButton) bindings[12]
        , (MapView) bindings[3]
        , (ImageView) bindings[1]
        , (Toolbar) bindings[6]
        , (ConstraintLayout) bindings[7]
        , (ImageButton) bindings[8]
        , (MaterialButton) bindings[13]
        , (ImageButton) bindings[11]
        , (LinearLayout) bindings[2]
        );
    // Runs after super(), so the inherited mImageView and mContainer are already set.
    this.mImageView.setTag(null);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mContainer.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // Called last so that every field exists before the first bind pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x4 lies in both masks that executeBindings tests (0x6 for pinned, 0x5 for muted), so
      // a full invalidate refreshes both views.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setIsPinned(@Nullable Boolean IsPinned) {
    this.mPinned = IsPinned;
    synchronized(this) {
      // OR-ing keeps any pending muted bit; for example, flags 0x1 become 0x3 and the next pass
      // updates both views.
      mDirtyFlags |= 0x2L;
    }
    // 29 is the same id that setVariable matches to route a value here.
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  @Override
  public void setIsMuted(@Nullable Boolean IsMuted) {
    this.mMuted = IsMuted;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // 37 is the same id that setVariable matches to route a value here.
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags inside the lock, so a setter called while this pass runs
      // raises a fresh bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read after the lock is released; either value may be null.
    Boolean muted = mMuted;
    Boolean pinned = mPinned;

    // Example: after setIsPinned(true) alone the flags are 0x2. 0x2 & 0x6 is non-zero, so the
    // pinned view is updated; 0x2 & 0x5 is zero, so the muted view is skipped.
    if ((dirtyFlags & 0x6L) != 0) {
      ChatUtilsKt.setVisibleIfTrue(this.mImageView, pinned);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      ChatUtilsKt.setVisibleIfTrue(this.mContainer, muted);
    }
  }
  /**
   * All bits are set at first; the constructor's invalidateAll narrows this to 0x4.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): muted
      flag 1 (0x2L): pinned
      flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by id: 29 goes to setIsPinned, 37 goes to setIsMuted, and any other id
        // returns false. A value that is not a Boolean throws ClassCastException at the cast.
        boolean variableSet = true;
        if (29 == variableId) {
            setIsPinned((Boolean) variable);
        }
        else if (37 == variableId) {
            setIsMuted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
