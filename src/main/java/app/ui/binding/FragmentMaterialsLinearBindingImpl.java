/*
 * Connects the linear materials layout to its base binding. mapBindings gathers the root, the
 * content list and the empty text into an array, and the private constructor hands all three to
 * the super constructor. It then clears the root's layout tag, tags the root with this binding and
 * calls invalidateAll, which sets one dirty bit and requests a pass. executeBindings resets that
 * bit, so hasPendingBindings reports false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;

/**
 * Binding for the list fragment layout. It declares no variables, so binding work is only flag
 * bookkeeping.
 */
public class FragmentMaterialsLinearBindingImpl extends FragmentMaterialsLinearBinding {
  /**
   * Slot numbers for mapBindings; slot 0 is left for the root, which is matched by its tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.contentList, 1);
    sViewsWithIds.put(R.id.emptyTV, 2);
  }

  /**
   * All ones until the constructor's invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  public FragmentMaterialsLinearBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 slots: the root at 0, the list at 1 and the empty text at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentMaterialsLinearBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root is passed last although it sits in slot 0; each cast must match the super
    // constructor's parameter order.
    super( bindingComponent, root, 0, (RecyclerView) bindings[1], (TextView) bindings[2], (RelativeLayout) bindings[0]);
    // The super constructor sets rootLayout from slot 0, so its tag can be cleared here.
    this.rootLayout.setTag(null);
    // Tags the root with this binding so the base class can find the binding from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit covers the whole layout, and executeBindings clears it again.
        mDirtyFlags = 1;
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

  /**
   * No observed fields exist, so no change ever asks for a rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // No bindable variables exist, so every variable id is rejected.
      return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
