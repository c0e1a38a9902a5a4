/*
 * Binds a new-chat contact row with an avatar and two text views, and has no variables.
 * mapBindings collects four views and passes them to AvatarInfoBinding, which keeps them as
 * fields. A lock-guarded dirty-flag long here records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public class LayoutItemNewChatContactBinding extends AvatarInfoBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 go to the three id-bearing views. The root is slot 0, which gives the count of
    // 4.
    sViewsWithIds.put(R.id.avatarIV, 1);
    sViewsWithIds.put(R.id.textBlock, 2);
    sViewsWithIds.put(R.id.infoBlock, 3);
  }

  public long mDirtyFlags = -1L;

  public LayoutItemNewChatContactBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private LayoutItemNewChatContactBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow AvatarInfoBinding's parameter order. Slot 1 becomes avatarView, slot 3
    // becomes titleText, slot 0 (the root) becomes infoBlock, and slot 2 becomes subtitleText. The
    // layout must therefore give slots 2 and 3 to TextViews and use a RelativeLayout as its root.
    super( bindingComponent, root, 0, (PorterShapeImageView) bindings[1], (TextView) bindings[3], (RelativeLayout) bindings[0], (TextView) bindings[2]);
    // infoBlock holds the root view here, so this clears the root's tag after mapping.
    this.infoBlock.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting the flags to 1 before requestRebind keeps hasPendingBindings true until the
        // scheduled executeBindings runs.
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
    // Returns false because no observable fields are registered when the local field count is 0.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
