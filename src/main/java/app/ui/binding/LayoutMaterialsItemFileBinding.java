/*
 * Binds a file attachment row, with an icon button, a progress bar and title and size texts, and
 * has no variables. mapBindings collects seven views. Six go to FileAttachBinding, and the root
 * RelativeLayout stays here as rootBlock. A lock-guarded dirty-flag long tracks whether a rebind
 * is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prirorio.messenger.R;

public class LayoutMaterialsItemFileBinding extends FileAttachBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps the six id-bearing views to slots 1 to 6. The root fills slot 0, so the count is 7.
    sViewsWithIds.put(R.id.imageBlock, 1);
    sViewsWithIds.put(R.id.fileIV, 2);
    sViewsWithIds.put(R.id.progressAttach, 3);
    sViewsWithIds.put(R.id.textBlock, 4);
    sViewsWithIds.put(R.id.titleFile, 5);
    sViewsWithIds.put(R.id.sizeFile, 6);
  }

  @NonNull
  public final RelativeLayout rootBlock;

  public long mDirtyFlags = -1L;

  public LayoutMaterialsItemFileBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private LayoutMaterialsItemFileBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are reordered into FileAttachBinding's order. Slot 2 (fileIV) becomes the
    // ImageButton, slot 3 (progressAttach) the ProgressBar, slot 6 (sizeFile) the size text and
    // slot 5 (titleFile) the title text.
    super( bindingComponent, root, 0, (ImageButton) bindings[2], (RelativeLayout) bindings[1], (ProgressBar) bindings[3], (TextView) bindings[6], (RelativeLayout) bindings[4], (TextView) bindings[5]);
    this.rootBlock = (RelativeLayout) bindings[0];
    // Clears the root's tag after mapping, before setRootTag attaches this binding to the root.
    this.rootBlock.setTag(null);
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
        // Any nonzero flag, including the 1 set during construction, reports pending bindings.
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
      return false;
  }

  @Override
  public void executeBindings() {
    // Only resets the flags, because no variable or expression exists to push into the views.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
