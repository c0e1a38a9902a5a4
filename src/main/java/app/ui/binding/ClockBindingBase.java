/*
 * Abstract binding for a list row with a clock image, counter, session label and star, plus four
 * settable values that subclasses implement setters for.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import rm.com.clocks.ClockImageView;

public abstract class ClockBindingBase
  extends ViewDataBinding
{
  public final ClockImageView clockView;
  public final TextView countText;
  /**
   * dateText, isEdited, isShow and isUnread are mutable, start null and are not assigned in this
   * class.
   */
  public String dateText;
  public Boolean isEdited;
  public Boolean isShow;
  public Boolean isUnread;
  public final TextView sessionTypeText;
  public final AppCompatImageView starImage;
  
  /**
   * Four of the seven passed views are kept: clockView, countText, starImage and sessionTypeText.
   */
  public ClockBindingBase(Object bindingComponent, View root, int localFieldCount, ClockImageView clockView, TextView countText, TextView messageText, AppCompatImageView starImage, RelativeLayout layout, LinearLayout linearLayout, TextView sessionTypeText)
  {
    super(bindingComponent, root, localFieldCount);
    this.clockView = clockView;
    this.countText = countText;
    this.starImage = starImage;
    this.sessionTypeText = sessionTypeText;
  }
  
  public abstract void setDate(String date);
  
  public abstract void setEdited(Boolean edited);
  
  public abstract void setShow(Boolean show);
  
  public abstract void setUnread(Boolean unread);
}
