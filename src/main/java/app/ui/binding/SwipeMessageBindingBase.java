/*
 * Abstract binding for a swipeable message row: a SwipeLayout, the content layout, the avatar,
 * name and time texts, and a clear button with its toast text, each set once from the subclass
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

public abstract class SwipeMessageBindingBase
  extends ViewDataBinding
{
  public final PorterShapeImageView avatarView;
  public final LinearLayout clearButton;
  public final TextView clearToastText;
  public final RelativeLayout contentLayout;
  public final TextView fullnameText;
  public final SwipeLayout swipeLayout;
  public final TextView timeText;
  
  /**
   * Parameter order differs from field order; a subclass must follow this list, in which
   * swipeLayout comes after timeText and clearToastText comes last.
   */
  public SwipeMessageBindingBase(Object bindingComponent, View root, int localFieldCount, PorterShapeImageView avatarView, RelativeLayout layout, TextView fullnameText, RelativeLayout contentLayout, LinearLayout clearButton, TextView timeText, SwipeLayout swipeLayout, TextView clearToastText)
  {
    super(bindingComponent, root, localFieldCount);
    this.avatarView = avatarView;
    this.fullnameText = fullnameText;
    this.contentLayout = contentLayout;
    this.clearButton = clearButton;
    this.timeText = timeText;
    this.swipeLayout = swipeLayout;
    this.clearToastText = clearToastText;
  }
}
