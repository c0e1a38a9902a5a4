/*
 * Binds an activity layout whose root CoordinatorLayout holds a toolbar, a tab strip and a view
 * pager. No data variables are bound, so the binding only resolves the views and tracks a single
 * dirty bit. The public constructor maps the views into an array, and the private one hands slots
 * 1 to 3 to ToolbarTabsBinding. invalidateAll then schedules one pass of executeBindings, which
 * only clears the bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prirorio.messenger.R;

public class ActivityMaterialsBinding extends ToolbarTabsBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns; slot 0 is left for the
   * root.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.materialsToolbar, 1);
    sViewsWithIds.put(R.id.sliding_tabs, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
  }
  @NonNull
  public final CoordinatorLayout mboundView0;

  public ActivityMaterialsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 4 slots: the root in slot 0 plus the three ids in sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ActivityMaterialsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Toolbar) bindings[1]
        , (TabLayout) bindings[2]
        , (ViewPager) bindings[3]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root view under R.id.dataBinding so the library can find it from
    // the view later.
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
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1, and
   * hasPendingBindings stays true until executeBindings resets it to 0.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
