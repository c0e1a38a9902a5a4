/*
 * Binds a layout whose root is a PagerContainer wrapping a ViewPager. Nothing is data-bound, so
 * after the constructor passes both views to BottomAvatarTabBinding, the only state is a dirty
 * bit. invalidateAll sets that bit and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.prirorio.messenger.R;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class LayoutAnonymousBottomAvatarTabBinding extends BottomAvatarTabBinding {
  /**
   * Only the pager needs an id entry; the container is the root and fills slot 0.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.overlap_pager, 1);
  }

  public LayoutAnonymousBottomAvatarTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the PagerContainer root in 0 and overlap_pager in 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private LayoutAnonymousBottomAvatarTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The ViewPager is passed before the PagerContainer, the reverse of their slot order.
    super(bindingComponent, root, 0
        , (ViewPager) bindings[1]
        , (PagerContainer) bindings[0]
        );
    // mPagerContainer is the inherited field that super() sets, so this line must follow that
    // call.
    this.mPagerContainer.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll sets 0x1, and executeBindings resets
   * it to 0.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, since the layout has no variables.
        return false;
    }
}
