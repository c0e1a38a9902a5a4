/*
 * Abstract binding for a swipeable conversation row in the chat list. It holds the row's views as
 * final fields and declares the setters that a concrete binding implements to push a ChatItem, a
 * contact listener and several display flags into those views. There are two groups of public
 * state fields, the m-prefixed ones and the plain-named ones. Nothing in this class writes either
 * group, so which group a setter fills is decided by the subclass.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter;

public abstract class ConversationItemBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean readActionVisible;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean muted;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean badgeVisible;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public ChatListAdapter.ContactInfo actionListener;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public ChatItem item;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean unread;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final PorterShapeImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final EmojiTextView messageText;

  @NonNull
  public final TextView unreadCountText;

  @NonNull
  public final CardView deleteCard;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final FrameLayout badgeFrame;

  @NonNull
  public final AppCompatImageView muteIcon;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final CardView muteCard;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView unreadMarkText;

  /**
   * Starts null, like the Boolean and listener fields after it; no code in this class assigns any
   * of them.
   */
  public ChatItem mItem;

  public Boolean mVisibleBadge;

  public Boolean mMuted;

  public Boolean mArchived;

  public Boolean mTyping;

  public ChatListAdapter.ContactInfo mContact;

  /**
   * Arguments are kept by position, not by name. 17 of the 25 views become fields, and several
   * fields take a differently named argument: unreadCountText gets timeText, deleteCard gets
   * unreadCard, badgeText gets draftText, muteCard gets pinnedCard, and unreadMarkText gets
   * deleteText. Callers must pass the views in exactly this order.
   */
  public ConversationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView statusIcon, RelativeLayout topLayout, View topDivider, View bottomDivider,
      CardView avatarCard, RelativeLayout rootLayout, PorterShapeImageView avatarImage,
      TextView nameText, EmojiTextView messageText, LinearLayout draftLayout, TextView timeText,
      CardView unreadCard, TextView countText, ImageView checkIcon, FrameLayout badgeFrame,
      AppCompatImageView muteIcon, LinearLayout mediaLayout, TextView draftText, TextView subtitleText,
      CardView pinnedCard, ImageView arrowIcon, LinearLayout swipeActions, SwipeLayout swipeLayout,
      RelativeLayout contentLayout, TextView deleteText) {
    // _localFieldCount sizes the table of observed fields that ViewDataBinding keeps for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.statusIcon = statusIcon;
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.messageText = messageText;
    this.unreadCountText = timeText;
    this.deleteCard = unreadCard;
    this.countText = countText;
    this.checkIcon = checkIcon;
    this.badgeFrame = badgeFrame;
    this.muteIcon = muteIcon;
    this.badgeText = draftText;
    this.subtitleText = subtitleText;
    this.muteCard = pinnedCard;
    this.arrowIcon = arrowIcon;
    this.swipeLayout = swipeLayout;
    this.unreadMarkText = deleteText;
  }

  /**
   * These setters take a nullable Boolean, so a layout can pass an unset value.
   */
  public abstract void setBadgeVisible(@Nullable Boolean visibleBadge);

  public abstract void setMuted(@Nullable Boolean muted);

  public abstract void setArchived(@Nullable Boolean archived);

  public abstract void setActionListener(@Nullable ChatListAdapter.ContactInfo contact);

  public abstract void setHighlighted(@Nullable Boolean typing);

  public abstract void setUnread(@Nullable Boolean unreadFlag);

  public abstract void setSelected(@Nullable Boolean selected);

  /**
   * Takes the row's ChatItem; the annotation permits null.
   */
  public abstract void setItem(@Nullable ChatItem item);

  public abstract void setReadActionVisible(@Nullable Boolean editing);

  /**
   * The only setter with a primitive parameter, so null cannot reach it; a caller holding a
   * Boolean must unbox it first, and unboxing null throws.
   */
  public abstract void setHasDraft(boolean hasDraft);
}
