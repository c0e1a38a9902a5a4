/*
 * Abstract chat-screen binding that keeps its direct views plus five nested bindings for included
 * layouts, all supplied by a subclass constructor. The constructor takes them in a different order
 * from their declaration, so a subclass must follow the parameter list, not the field list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ChatBindingBase
  extends ViewDataBinding
{
  /**
   * actionBlock, bottomBlock, headerBlock, inputBlock and toolbarBlock hold bindings of included
   * layouts rather than views; reach their views through those bindings.
   */
  public final ProgressItemBindingBase actionBlock;
  public final ConstraintLayout actionLayout;
  public final ImageProgressBaseBinding bottomBlock;
  public final RelativeLayout contentLayout;
  public final MapLabelBinding headerBlock;
  public final ProgressRowBinding inputBlock;
  public final TextView lastTimeText;
  public final TextView membersText;
  public final TextView titleText;
  public final ImageHeaderBinding toolbarBlock;
  
  /**
   * localFieldCount passes through to ViewDataBinding, which sizes its table of observed local
   * fields from it.
   */
  public ChatBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleText, ConstraintLayout actionLayout, ImageHeaderBinding toolbarBlock, RelativeLayout contentLayout, ProgressRowBinding inputBlock, ImageProgressBaseBinding bottomBlock, MapLabelBinding headerBlock, TextView membersText, TextView lastTimeText, ProgressItemBindingBase actionBlock)
  {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.toolbarBlock = toolbarBlock;
    this.contentLayout = contentLayout;
    this.inputBlock = inputBlock;
    this.bottomBlock = bottomBlock;
    this.headerBlock = headerBlock;
    this.membersText = membersText;
    this.lastTimeText = lastTimeText;
    this.actionBlock = actionBlock;
  }
}
