/*
 * Abstract holder for one chat message row. The constructor passes the binding component, root and
 * local field count to ViewDataBinding and keeps 23 of the passed views in final fields. The
 * abstract setters take the row's display options as nullable values: incoming, status, avatar,
 * time, clock, pinned, error and sender name. The public Boolean and String fields start as null
 * and can hold the last option values.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirorio.messenger.ui.base.view.chat.TextDateView;

import rm.com.clocks.ClockImageView;

public abstract class ChatMessageBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean showPinned;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean showError;

  /**
   * Nullable Boolean, so it has three states: null until assigned, then true or false.
   */
  public Boolean incoming;

  public Boolean showStatus;

  public Boolean showAvatar;

  /**
   * Null until assigned; a null name is a legal state for readers of this field.
   */
  public String senderName;

  public Boolean showTime;

  /**
   * Final and annotated non-null. It is assigned once, from the avatarIV constructor argument, so
   * callers must pass a real view there.
   */
  @NonNull
  public final ImageView senderAvatar;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ClockImageView clockView;

  @NonNull
  public final ClockImageView statusClock;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView replyView;

  @NonNull
  public final TextView forwardView;

  @NonNull
  public final LinearLayout reactionBlock;

  @NonNull
  public final ImageView reactionIcon;

  @NonNull
  public final LinearLayout footerBlock;

  @NonNull
  public final TextView editedView;

  @NonNull
  public final TextView pinnedView;

  @NonNull
  public final FrameLayout attachmentBlock;

  @NonNull
  public final ImageView attachmentIcon;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final CircularProgressIndicator progressView;

  @NonNull
  public final ImageView retryIcon;

  @NonNull
  public final ImageView errorIcon;


  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextDateView dateView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final TextView linkView;

  @NonNull
  public final ImageView flagIcon;


  /**
   * Views arrive in a fixed order after the three ViewDataBinding arguments. Several neighbours
   * share a type: two ClockImageView arguments and many TextView and ImageView arguments. A
   * swapped pair would still compile but would bind the wrong view, so callers must keep each view
   * at its exact position.
   */
  public ChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarIV, TextView bubbleTime, ClockImageView clockIV, ClockImageView clockIV2,
      TextView contactName, TextView contentText, TextView forwardName,
      LinearLayout groupButtonForwardContent, ImageView groupButtonForwardIV, LinearLayout groupLocalViewLayout,
      TextView isEdit, TextView isPin, FrameLayout groupContentLayout, ImageView contentTypeIV,
      FrameLayout groupInfoBackground, TextView playDurationTV, RelativeLayout textGroup,
      CircularProgressIndicator progress, ImageView reloadLoadSendIV, ImageView blockSendErrorIV,
      CardView cardView, RelativeLayout sendSystem, LinearLayout sentLayout, LinearLayout sentView,
      TextDateView statusTV, TextView textContentTV, TextView textLink, ImageView textLinkIcon) {
    // ViewDataBinding must be set up before anything else. Every view field below is final, so
    // each one is assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.senderAvatar = avatarIV;
    this.timeView = bubbleTime;
    // The first clock argument becomes clockView and the second becomes statusClock. Keep the two
    // in this order.
    this.clockView = clockIV;
    this.statusClock = clockIV2;
    this.nameView = contactName;
    this.replyView = contentText;
    this.forwardView = forwardName;
    this.reactionBlock = groupButtonForwardContent;
    this.reactionIcon = groupButtonForwardIV;
    this.footerBlock = groupLocalViewLayout;
    this.editedView = isEdit;
    this.pinnedView = isPin;
    this.attachmentBlock = groupContentLayout;
    this.attachmentIcon = contentTypeIV;
    this.durationView = playDurationTV;
    this.progressView = progress;
    this.retryIcon = reloadLoadSendIV;
    this.errorIcon = blockSendErrorIV;
    this.cardView = cardView;
    this.dateView = statusTV;
    this.captionView = textContentTV;
    this.linkView = textLink;
    this.flagIcon = textLinkIcon;
  }


  /**
   * Every setter accepts null, so an implementation must handle a missing value as well as true or
   * false.
   */
  public abstract void setSenderName(@Nullable String senderName);
  public abstract void setShowStatus(@Nullable Boolean showStatus);
  public abstract void setShowAvatar(@Nullable Boolean showAvatar);
  public abstract void setShowTime(@Nullable Boolean showTime);
  public abstract void setShowClock(@Nullable Boolean showClock);
  public abstract void setShowPinned(@Nullable Boolean showPinned);
  public abstract void setShowError(@Nullable Boolean showError);
  public abstract void setIncoming(@Nullable Boolean incoming);
}
