/*
 * Holds the many views of a message row's status area for data binding: clocks, check layouts,
 * markers, progress views, icons, a card and a date view. The constructor passes the component,
 * root and observed-field count to ViewDataBinding and keeps most of the views it is given as
 * final fields. Concrete subclasses supply eight setters: seven take a boxed Boolean and one takes
 * a timestamp String.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirorio.messenger.ui.base.view.chat.TextDateView;

import rm.com.clocks.ClockImageView;

public abstract class MessageStatusBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean sent;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean starred;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean pinned;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean edited;

  /**
   * Boxed, so null is possible as well as true and false; nothing in this class writes these
   * fields.
   */
  public java.lang.Boolean sentFlag;
  public java.lang.Boolean readFlag;
  /**
   * Kept as the String it is given; nothing here parses or formats it.
   */
  public java.lang.String timestamp;
  public java.lang.Boolean deliveredFlag;
  public java.lang.Boolean failedFlag;
  public final ImageView avatarView;
  public final TextView nameText;
  /**
   * Two separate ClockImageView views are passed in, and both are kept.
   */
  public final ClockImageView clockView;
  public final ClockImageView clockView2;
  public final TextView dateText;
  public final TextView timeText;
  public final TextView statusText;
  public final LinearLayout checkLayout;
  public final ImageView starIcon;
  public final LinearLayout doubleCheckLayout;
  public final TextView editedText;
  public final TextView pinnedText;
  public final FrameLayout progressLayout;
  public final ImageView errorIcon;
  public final TextView sizeText;
  public final CircularProgressIndicator progressIndicator;
  public final ImageView lockIcon;
  public final ImageView forwardedCheckbox;
  public final CardView cardView;
  public final TextDateView dateView;
  public final TextView forwardText;
  public final TextView timeView;

  public MessageStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarView,
      TextView nameText, ClockImageView clockView,
      ClockImageView clockView2, TextView dateText,
      TextView timeText, TextView statusText,
      LinearLayout checkLayout, ImageView starIcon,
      LinearLayout doubleCheckLayout, TextView editedText,
      TextView pinnedText, FrameLayout progressLayout,
      ImageView errorIcon, FrameLayout statusLayout,
      TextView sizeText, RelativeLayout contentLayout,
      CircularProgressIndicator progressIndicator,
      ImageView lockIcon, ImageView forwardedCheckbox,
      CardView cardView, RelativeLayout messageLayout,
      LinearLayout infoLayout, LinearLayout footerLayout,
      TextDateView dateView, TextView forwardText,
      TextView timeView, ImageView selectIcon) {
    // Must come first; the field count sizes the base class's observer slots before any view field
    // is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.nameText = nameText;
    this.clockView = clockView;
    this.clockView2 = clockView2;
    this.dateText = dateText;
    this.timeText = timeText;
    this.statusText = statusText;
    this.checkLayout = checkLayout;
    this.starIcon = starIcon;
    this.doubleCheckLayout = doubleCheckLayout;
    this.editedText = editedText;
    this.pinnedText = pinnedText;
    this.progressLayout = progressLayout;
    this.errorIcon = errorIcon;
    this.sizeText = sizeText;
    this.progressIndicator = progressIndicator;
    this.lockIcon = lockIcon;
    this.forwardedCheckbox = forwardedCheckbox;
    this.cardView = cardView;
    this.dateView = dateView;
    this.forwardText = forwardText;
    this.timeView = timeView;
  }

  /**
   * Each Boolean setter takes a boxed value, so a caller may pass null, and what null shows is up
   * to the implementing class.
   */
  public abstract void setSent(java.lang.Boolean val);

  public abstract void setRead(java.lang.Boolean val);

  public abstract void setDelivered(java.lang.Boolean val);

  public abstract void setFailed(java.lang.Boolean val);

  public abstract void setPinned(java.lang.Boolean val);

  public abstract void setEdited(java.lang.Boolean val);

  public abstract void setStarred(java.lang.Boolean val);

  /**
   * The only setter here that takes a String rather than a Boolean.
   */
  public abstract void setTimestamp(java.lang.String timestamp);
}
