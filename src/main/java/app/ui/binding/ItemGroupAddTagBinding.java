/*
 * Binds a layout whose root is a single ImageView, with no variables and no observed data. The
 * ImageView goes to ImageBinding as its only view. A lock-guarded dirty-flag long tracks pending
 * rebinds: it is raised by invalidateAll and cleared by executeBindings.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemGroupAddTagBinding extends ImageBinding {
  public long mDirtyFlags = -1L;

  public ItemGroupAddTagBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // No id map is passed, so mapBindings fills one slot, slot 0, with the root, which is the
    // ImageView itself.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private ItemGroupAddTagBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super( bindingComponent, root, 0, (ImageView) bindings[0]);
    // Clears the tag on the root ImageView after mapping. This leaves the view's tag free for
    // other code.
    this.imageView.setTag(null);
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
        // Reports pending work until executeBindings has run after the last invalidateAll.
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
      // Returns false for every variable id, because this layout declares no variables.
      return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
