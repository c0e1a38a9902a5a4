/*
 * Holds final references to the views of one screen layout (a toolbar, several lists, a text
 * input, floating buttons and cards), so callers reach them without lookups. The constructor
 * passes the binding component, root view and observed-field count to ViewDataBinding, then stores
 * the views. State moves in through setters. Seven abstract ones, two taking Integer and five
 * taking Boolean, leave their effect on the views to a subclass. setScrollDownVisible is
 * implemented here and only stores its value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.MaxHeightRecyclerView;
import com.prirorio.messenger.ui.chat.adapter.CustomOverlay;
import com.prirorio.messenger.ui.chat.util.DelayTextInputEditText;
import com.prirorio.messenger.ui.chats.CustomRoundedMapView;

public abstract class ChatRoomBinding extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isExpandedFlag;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isTyping;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isOnline;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isSelectedFlag;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Integer unreadCount;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Integer pageIndex;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean isEnabledFlag;

  /**
   * Every view field is final: it is set once in the constructor and can't be repointed, though
   * the view it refers to can still be changed.
   */
  public final ExtendedFloatingActionButton newChatFab;

  public final ImageView avatarImage;

  public final PorterShapeImageView photoImage;

  public final ImageView backImage;

  public final FrameLayout container;

  public final ImageButton backButton;

  public final PorterShapeImageView thumbImage;

  public final MaterialButton actionButton;

  public final Toolbar toolbar;

  public final CardView headerCard;

  /**
   * A plain RecyclerView with no adapter or layout manager set in this class; RecyclerView draws
   * no rows until both exist.
   */
  public final RecyclerView messageList;

  public final RelativeLayout inputBar;

  public final ImageButton attachButton;

  public final CardView replyCard;

  public final ImageView typingImage;

  public final RelativeLayout emptyState;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final ImageButton emojiButton;

  public final RelativeLayout mediaBar;

  public final FloatingActionButton scrollDownFab;

  public final CoordinatorLayout rootLayout;

  public final RelativeLayout bottomBar;

  public final RelativeLayout quickReplyBar;

  public final ImageButton micButton;

  public final TextView counterText;

  public final CustomRoundedMapView locationMap;

  public final ImageView locationIcon;

  public final MaxHeightRecyclerView quickReplyList;

  public final MaxHeightRecyclerView stickerList;

  public final CardView previewCard;

  public final CardView attachmentCard;

  /**
   * Input of type DelayTextInputEditText; this class attaches no text watcher or listener to it.
   */
  public final DelayTextInputEditText messageInput;

  public final LinearLayout sendLayout;

  public final ImageButton sendButton;

  public final ConstraintLayout composerLayout;

  public final ProgressBar loadingBar;

  public final CardView quoteCard;

  public final TextView dateText;

  public final ExtendedFloatingActionButton voiceFab;

  public final ImageView checkImage;

  public final CardView overlayCard;

  public final CardView stickerCard;

  public final RecyclerView reactionList;

  public final RecyclerView mediaList;

  public final TextView nameText;

  public final TextView statusText;

  public final ImageButton closeButton;

  /**
   * These boxed state fields have no initializer, so Java leaves them null. Unboxing one, as in
   * int n = mUnreadCount or if (mIsOnline), throws NullPointerException until it has been written.
   */
  public Integer mUnreadCount;

  public Integer mPageIndex;

  public Boolean mIsOnline;

  public Boolean mIsTyping;

  public Boolean mIsSelectedFlag;

  public Boolean mIsEnabledFlag;

  public Boolean mIsExpandedFlag;

  /**
   * The view parameters come in a fixed order that a caller must match exactly. Several neighbours
   * share a type, such as the runs of CardView and TextView arguments, so a swapped argument still
   * compiles and only shows up at run time.
   */
  public ChatRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton newChatFab, ImageView avatarImage, PorterShapeImageView photoImage,
      ImageView backImage, FrameLayout container, TextView captionText, AppBarLayout appBar,
      RelativeLayout searchBar, ImageButton backButton, RelativeLayout headerLayout,
      PorterShapeImageView thumbImage, CardView pinnedCard, MaterialButton actionButton,
      Toolbar toolbar, RelativeLayout pinnedBar, CardView headerCard, RecyclerView messageList,
      RelativeLayout inputBar, ImageButton attachButton, CardView replyCard, ImageView typingImage,
      TextView hintText, RelativeLayout emptyState, TextView titleText, TextView subtitleText,
      TextView timeText, ImageButton emojiButton, ImageView mediaIcon, RelativeLayout mediaBar,
      FloatingActionButton scrollDownFab, CoordinatorLayout rootLayout, RelativeLayout bottomBar,
      RelativeLayout quickReplyBar, ImageButton micButton, TextView counterText,
      CustomRoundedMapView locationMap, ImageView locationIcon,
      MaxHeightRecyclerView quickReplyList, MaxHeightRecyclerView stickerList, CardView previewCard,
      CardView attachmentCard, DelayTextInputEditText messageInput, TextInputLayout inputLayout,
      LinearLayout sendLayout, TextView footerText, ConstraintLayout footerLayout,
      ImageButton sendButton, ConstraintLayout composerLayout, ProgressBar loadingBar,
      CardView quoteCard, TextView dateText, RelativeLayout overlayLayout,
      ExtendedFloatingActionButton voiceFab, ImageView checkImage, CardView overlayCard,
      CardView stickerCard, RecyclerView reactionList, RecyclerView mediaList, TextView nameText,
      TextView statusText, ImageButton closeButton, ImageView badgeImage, CustomOverlay overlay) {
    // Java requires the base constructor to run first; ViewDataBinding records the root view and
    // sizes its tracking of observed local fields from _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    // Each line copies one argument into its final field with no null check. Java requires every
    // final field to be assigned exactly once here, so a new field needs a parameter and an
    // assignment added together.
    this.newChatFab = newChatFab;
    this.avatarImage = avatarImage;
    this.photoImage = photoImage;
    this.backImage = backImage;
    this.container = container;
    this.backButton = backButton;
    this.thumbImage = thumbImage;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.headerCard = headerCard;
    this.messageList = messageList;
    this.inputBar = inputBar;
    this.attachButton = attachButton;
    this.replyCard = replyCard;
    this.typingImage = typingImage;
    this.emptyState = emptyState;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.emojiButton = emojiButton;
    this.mediaBar = mediaBar;
    this.scrollDownFab = scrollDownFab;
    this.rootLayout = rootLayout;
    this.bottomBar = bottomBar;
    this.quickReplyBar = quickReplyBar;
    this.micButton = micButton;
    this.counterText = counterText;
    this.locationMap = locationMap;
    this.locationIcon = locationIcon;
    this.quickReplyList = quickReplyList;
    this.stickerList = stickerList;
    this.previewCard = previewCard;
    this.attachmentCard = attachmentCard;
    this.messageInput = messageInput;
    this.sendLayout = sendLayout;
    this.sendButton = sendButton;
    this.composerLayout = composerLayout;
    this.loadingBar = loadingBar;
    this.quoteCard = quoteCard;
    this.dateText = dateText;
    this.voiceFab = voiceFab;
    this.checkImage = checkImage;
    this.overlayCard = overlayCard;
    this.stickerCard = stickerCard;
    this.reactionList = reactionList;
    this.mediaList = mediaList;
    this.nameText = nameText;
    this.statusText = statusText;
    this.closeButton = closeButton;
  }

  /**
   * Each abstract setter takes a boxed value, so null is a legal argument and the subclass decides
   * how it reaches the views.
   */
  public abstract void setUnreadCount(Integer unreadCount);

  public abstract void setOnline(Boolean online);

  public abstract void setTyping(Boolean typing);

  /**
   * Declared fresh here: ViewDataBinding is not a View, so this and setEnabled are unrelated to
   * View.setSelected and View.setEnabled.
   */
  public abstract void setSelected(Boolean Selected);

  public abstract void setEnabled(Boolean Enabled);

  public abstract void setExpanded(Boolean Expanded);

  /**
   * As with setUnreadCount, an Integer lets a caller pass null; a subclass comparing it with an
   * int unboxes it first and needs a non-null value.
   */
  public abstract void setPageIndex(Integer pageIndex);

  /** Whether the scroll-down button shows (ChatClickListener hides it after the scroll). */
  public Boolean scrollDownVisible;

  /**
   * The only concrete setter here: it stores the argument as given, null included, and neither
   * updates a view nor notifies any listener in this class.
   */
  public void setScrollDownVisible(Boolean scrollDownVisible) {
    this.scrollDownVisible = scrollDownVisible;
  }
}
