/*
 * Binds the video preview layout's root and fourteen mapped views without binding any variables.
 * The constructor collects views through mapBindings into a fifteen-slot array and passes them to
 * PreviewBindingBase in that class's parameter order. It then registers itself on the root and
 * requests a first bind. No setter here sets a dirty bit, so executeBindings only clears
 * dirtyFlags, and hasPendingBindings turns false after that first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.preview.CustomVideoView;

public class ActivityVideoPreviewBinding
  extends PreviewBindingBase
{
  /**
   * Slot indexes 1 to 14 match the casts in the private constructor; slot 0 is the root
   * CoordinatorLayout.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 4.
   */
  public long dirtyFlags = -1L;
  public final CoordinatorLayout rootLayout;
  
  static
  {
    viewIds.put(R.id.videoView, 1);
    viewIds.put(R.id.playIcon, 2);
    viewIds.put(R.id.actionIcon, 3);
    viewIds.put(R.id.bottom_toolbar, 4);
    viewIds.put(R.id.messageTextInput, 5);
    viewIds.put(R.id.messageTextEdit, 6);
    viewIds.put(R.id.count_message, 7);
    viewIds.put(R.id.chatViewSendBtn, 8);
    viewIds.put(R.id.chatViewSendIV, 9);
    viewIds.put(R.id.top_toolbar, 10);
    viewIds.put(R.id.previewToolbar, 11);
    viewIds.put(R.id.navigationBlock, 12);
    viewIds.put(R.id.navigationIcon, 13);
    viewIds.put(R.id.titleTV, 14);
  }
  
  public ActivityVideoPreviewBinding(DataBindingComponent bindingComponent, View root)
  {
    // 15 slots: the root plus indexes 1 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, viewIds));
  }
  
  // Takes the views found by mapBindings, indexed as in viewIds.
  private ActivityVideoPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Arguments follow PreviewBindingBase's parameter order, not slot order: for example slot 3,
    // actionIcon, comes first and slot 1, videoView, comes last.
    super(bindingComponent, root, 0, (ImageView)bindings[3], (RelativeLayout)bindings[4], (RelativeLayout)bindings[8], (ImageButton)bindings[9], (TextView)bindings[7], (TextInputEditText)bindings[6], (TextInputLayout)bindings[5], (ConstraintLayout)bindings[12], (ImageButton)bindings[13], (FrameLayout)bindings[2], (Toolbar)bindings[11], (TextView)bindings[14], (AppBarLayout)bindings[10], (CustomVideoView)bindings[1]);
    this.rootLayout = ((CoordinatorLayout)bindings[0]);
    // Clears the root's binding tag once mapping is done.
    this.rootLayout.setTag(null);
    // Registered so DataBindingUtil.getBinding(root) returns this binding.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public void setTitle(String title) {}
  
  @Override
  public void executeBindings()
  {
    synchronized (this)
    {
      // No view depends on a variable, so a pass only resets the bits that invalidateAll set.
      this.dirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Any earlier bits are overwritten by the full-rebind bit.
      this.dirtyFlags = 4L;
    }
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // The constructor declares zero local fields, so no field change is ever reported.
    return false;
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted.
        return false;
    }
}
