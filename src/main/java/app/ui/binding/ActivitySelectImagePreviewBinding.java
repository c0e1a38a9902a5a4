/*
 * Binds a preview screen layout to Java fields through the Android data binding library, with no
 * layout variables or observed data. The public constructor has mapBindings walk the inflated tree
 * and collect fourteen views into an array. The private constructor casts those views and hands
 * them to ChatPreviewBinding, keeping the root layout itself. A dirty-flag long, guarded by this
 * object's lock, records whether a rebind is pending: invalidateAll raises it and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.CustomCheckView;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

public class ActivitySelectImagePreviewBinding extends ChatPreviewBinding {
  /**
   * Gives each view id its slot in the array that mapBindings fills. Slot 0 is the root, so the
   * ids take 1 to 13 and the array needs 14 slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.pager, 1);
    sViewsWithIds.put(R.id.top_toolbar, 2);
    sViewsWithIds.put(R.id.membersToolbar, 3);
    sViewsWithIds.put(R.id.navigationBlock, 4);
    sViewsWithIds.put(R.id.navigationIcon, 5);
    sViewsWithIds.put(R.id.titleTV, 6);
    sViewsWithIds.put(R.id.check_view, 7);
    sViewsWithIds.put(R.id.bottom_toolbar, 8);
    sViewsWithIds.put(R.id.messageTextInput, 9);
    sViewsWithIds.put(R.id.messageTextEdit, 10);
    sViewsWithIds.put(R.id.count_message, 11);
    sViewsWithIds.put(R.id.chatViewSendBtn, 12);
    sViewsWithIds.put(R.id.chatViewSendIV, 13);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Any nonzero value means bindings are pending. The initial -1 is replaced with 1 by the
   * invalidateAll call in the constructor.
   */
  public long mDirtyFlags = -1L;

  public ActivitySelectImagePreviewBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private ActivitySelectImagePreviewBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are reordered into the superclass's parameter order, and each cast must match the view
    // type in the layout or a ClassCastException follows. For example, chatViewSendBtn sits at
    // slot 12 and becomes the chatSendLayout argument as a RelativeLayout.
    super( bindingComponent, root, 0, (RelativeLayout) bindings[8], (RelativeLayout) bindings[12], (ImageButton) bindings[13], (CustomCheckView) bindings[7], (TextView) bindings[11], (Toolbar) bindings[3], (TextInputEditText) bindings[10], (TextInputLayout) bindings[9], (ConstraintLayout) bindings[4], (ImageButton) bindings[5], (PreviewViewPager) bindings[1], (TextView) bindings[6], (AppBarLayout) bindings[2]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, so the binding can later be looked up from that view.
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
    // Returns false because the local field count passed up is 0, so no observable is ever
    // registered to report a change.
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
