/*
 * Binds a layout whose root is a single ImageButton and has no variables. The button goes to
 * ImageButtonBinding, and a lock-guarded dirty-flag long tracks pending rebinds. Construction runs
 * invalidateAll, so each new instance begins with a rebind scheduled.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class LayoutStickerSetAddBinding extends ImageButtonBinding {
  public long mDirtyFlags = -1L;

  public LayoutStickerSetAddBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // No id map is given, so the single slot, slot 0, is the root ImageButton.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private LayoutStickerSetAddBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super( bindingComponent, root, 0, (ImageButton) bindings[0]);
    // Clears the tag on the root button after mapping.
    this.actionButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      // Returns false whatever the id, since this layout declares no variables.
      return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
