/*
 * Binds a bottom card layout with a scroll indicator, a title and a list to fields, with no
 * variables. mapBindings collects four views. The list, indicator and title go to
 * ScrollListBinding, and the root MaterialCardView stays here as cardView. A lock-guarded
 * dirty-flag long records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.prirorio.messenger.R;

public class LayoutBottomIntentBinding extends ScrollListBinding {
  /**
   * Maps the three id-bearing views to slots 1 to 3. The root takes slot 0, which gives the count
   * of 4 passed to mapBindings.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.scrollInd, 1);
    sViewsWithIds.put(R.id.titleTV, 2);
    sViewsWithIds.put(R.id.listRV, 3);
  }

  @NonNull
  public final MaterialCardView cardView;

  public long mDirtyFlags = -1L;

  public LayoutBottomIntentBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LayoutBottomIntentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots are reordered to match ScrollListBinding's parameters: slot 3 (listRV) is cast to
    // RecyclerView, slot 1 to ImageView and slot 2 to TextView.
    super( bindingComponent, root, 0, (RecyclerView) bindings[3], (ImageView) bindings[1], (TextView) bindings[2]);
    this.cardView = (MaterialCardView) bindings[0];
    // Clears the root card's tag once mapping has used it.
    this.cardView.setTag(null);
    setRootTag(root);
    // Marks all bindings dirty and schedules a rebind, so a new instance starts with work pending.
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
      return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the only work done here, because there are no variables or
      // expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
