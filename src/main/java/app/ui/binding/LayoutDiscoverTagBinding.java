/*
 * Binds a tag layout whose only view is a Chip at its root. No variables are bound, so the binding
 * resolves the chip, passes it to ChipBinding and tracks one dirty bit that executeBindings
 * clears.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.chip.Chip;
import com.prirorio.messenger.R;

public class LayoutDiscoverTagBinding extends ChipBinding {

  public LayoutDiscoverTagBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // With one slot and no id table, slot 0 is the root view itself, cast to Chip.
    super(bindingComponent, root, 0
        , (Chip) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]
        );
    this.mChip.setTag(null);
    // Stores this binding on the root so the library can find it from the view.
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
   * Starts with all bits set; the constructor's invalidateAll sets 0x1, which keeps
   * hasPendingBindings true until executeBindings clears it.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every id, since the layout has no variables.
        return false;
    }
}
