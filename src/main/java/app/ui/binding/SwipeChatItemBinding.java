/*
 * Abstract binding for a swipeable list row. It keeps sixteen views as final fields, including a
 * SwipeLayout and three CardView actions. It declares eight setters for a subclass to implement:
 * six taking Boolean flags, one taking a ContactInfo and one taking a ChatItem. The constructor
 * passes the binding component, root view and observed-field count to ViewDataBinding, then stores
 * the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.ui.chats.CustomRoundedMapView;
import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter.ContactInfo;

public abstract class SwipeChatItemBinding extends ViewDataBinding {
  public final RelativeLayout contentLayout;

  public final TextView nameText;

  public final TextView lastMessageText;

  public final TextView timeText;

  public final LinearLayout actionsLayout;

  public final CustomRoundedMapView locationMap;

  public final ImageView avatarImage;

  public final TextView unreadBadge;

  public final TextView statusText;

  public final TextView countText;

  public final CardView leftAction;

  public final CardView rightAction;

  public final ImageView pinIcon;

  public final LinearLayout footerLayout;

  /**
   * A SwipeLayout from the swipe library; this class only stores it and sets up no listener, open
   * state or drag edge.
   */
  public final SwipeLayout swipeLayout;

  public final CardView deleteAction;

  /**
   * The five boxed Boolean fields start null, because Java gives them no other default. A subclass
   * that unboxes one before its setter has run throws NullPointerException. setSelected has no
   * matching field.
   */
  public Boolean mIsRead;

  public Boolean mIsPinned;

  /**
   * ContactInfo is nested in ChatListAdapter, which ties this binding to that adapter class at
   * compile time.
   */
  public ContactInfo mContact;

  public Boolean mIsMuted;

  public Boolean mIsBlocked;

  public Boolean mIsSwiped;

  public ChatItem mChatItem;

  /**
   * super must come first, as Java requires; each final field is then assigned exactly once, with
   * no null checks.
   */
  public SwipeChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View leftBackground, View rightBackground, CardView cardRoot, RelativeLayout contentLayout,
      TextView nameText, TextView lastMessageText, TextView timeText, LinearLayout actionsLayout,
      CustomRoundedMapView locationMap, ImageView avatarImage, TextView unreadBadge, TextView statusText,
      TextView countText, CardView leftAction, CardView rightAction,
      ImageView pinIcon, LinearLayout footerLayout, SwipeLayout swipeLayout,
      RelativeLayout swipeRoot, CardView deleteAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.lastMessageText = lastMessageText;
    this.timeText = timeText;
    this.actionsLayout = actionsLayout;
    this.locationMap = locationMap;
    this.avatarImage = avatarImage;
    this.unreadBadge = unreadBadge;
    this.statusText = statusText;
    this.countText = countText;
    this.leftAction = leftAction;
    this.rightAction = rightAction;
    this.pinIcon = pinIcon;
    this.footerLayout = footerLayout;
    this.swipeLayout = swipeLayout;
    this.deleteAction = deleteAction;
  }

  /**
   * Takes a boxed parameter, so null is a legal argument, and the subclass must decide what a null
   * read state means for the row.
   */
  public abstract void setRead(Boolean isread);

  public abstract void setPinned(Boolean ispinned);

  public abstract void setContact(ContactInfo contact);

  public abstract void setMuted(Boolean Muted);

  public abstract void setBlocked(Boolean Blocked);

  public abstract void setSwiped(Boolean Swiped);

  public abstract void setChatItem(ChatItem chatItem);

  /**
   * Declared here, not inherited: ViewDataBinding is not a View, so this is unrelated to
   * View.setSelected.
   */
  public abstract void setSelected(Boolean Selected);
}
