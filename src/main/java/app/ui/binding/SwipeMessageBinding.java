/*
 * Abstract binding base for a swipeable chat list row built on a SwipeLayout. The constructor
 * stores the row's views once, and the abstract setters let a subclass receive the click handler,
 * the conversation and the display flags. Several fields have names that differ from the
 * constructor parameters they come from, so anyone matching fields to layout views should follow
 * the assignments rather than the names. The nullable model and flag fields hold state, but
 * nothing in this class writes them.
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

import app.roster.ChatItem;
import app.roster.viewmodel.ChatListAdapter;

public abstract class SwipeMessageBinding
     extends ViewDataBinding {
    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mMuted;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mArchived;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mSelected;

    /**
     * Last value given to the subclass's setter; null until set.
     */
    public Boolean mExpanded;


     @NonNull
     public final ImageView avatarImage;

     @NonNull
     public final RelativeLayout container;

     @NonNull
     public final ImageView statusIcon;

     @NonNull
     public final TextView titleText;

     @NonNull
     public final EmojiTextView bodyText;

     /**
      * Holds the view passed as timeText.
      */
     @NonNull
     public final TextView countTV;

     /**
      * Holds the CardView passed as unreadCard.
      */
     @NonNull
     public final CardView deleteCard;

     @NonNull
     public final TextView counterView;

     @NonNull
     public final ImageView pinIcon;

     @NonNull
     public final FrameLayout iconFrame;

     @NonNull
     public final AppCompatImageView mutedIcon;

     /**
      * Holds the view passed as draftText.
      */
     @NonNull
     public final TextView selectedLabel;

     @NonNull
     public final TextView sendersText;

     /**
      * Holds the CardView passed as badgeCard.
      */
     @NonNull
     public final CardView muteCard;

     @NonNull
     public final ImageView starIcon;

     @NonNull
     public final SwipeLayout swipeLayout;

     /**
      * Holds the view passed as editedText.
      */
     @NonNull
     public final TextView specialLabel;

     /**
      * Starts null; nothing in this class assigns it.
      */
     @Nullable
     public ChatListAdapter.ContactInfo clickHandler;

     @Nullable
     public Boolean starred;

     /**
      * A separate field from mMuted; nothing here copies a value from one to the other.
      */
     @Nullable
     public Boolean muted;

     @Nullable
     public Boolean read;

     /**
      * A separate field from the pinned setter's argument; nothing in this class assigns it.
      */
     @Nullable
     public Boolean pinned;

     @Nullable
     public ChatItem conversation;

     public SwipeMessageBinding(Object bindingComponent,
                                @NonNull View root,
                                int localFieldCount,
                                @NonNull ImageView avatarImage,
                                @NonNull RelativeLayout contentLayout,
                                @NonNull View selectedView,
                                @NonNull View deleteView,
                                @NonNull CardView editedStatusCard,
                                @NonNull RelativeLayout container,
                                @NonNull ImageView statusIcon,
                                @NonNull TextView titleText,
                                @NonNull EmojiTextView bodyText,
                                @NonNull LinearLayout topLayout,
                                @NonNull TextView timeText,
                                @NonNull CardView unreadCard,
                                @NonNull TextView counterView,
                                @NonNull ImageView pinIcon,
                                @NonNull FrameLayout iconFrame,
                                @NonNull AppCompatImageView mutedIcon,
                                @NonNull LinearLayout centerLayout,
                                @NonNull TextView draftText,
                                @NonNull TextView sendersText,
                                @NonNull CardView badgeCard,
                                @NonNull ImageView starIcon,
                                @NonNull LinearLayout bottomLayout,
                                @NonNull SwipeLayout swipeLayout,
                                @NonNull RelativeLayout swipeLay,
                                @NonNull TextView editedText) {
         // Stores the references as given, without null checks; the @NonNull marks are only
         // annotations.
         super(bindingComponent, root, localFieldCount);
         this.avatarImage = avatarImage;
         this.container = container;
         this.statusIcon = statusIcon;
         this.titleText = titleText;
         this.bodyText = bodyText;
         this.countTV = timeText;
         this.deleteCard = unreadCard;
         this.counterView = counterView;
         this.pinIcon = pinIcon;
         this.iconFrame = iconFrame;
         this.mutedIcon = mutedIcon;
         this.selectedLabel = draftText;
         this.sendersText = sendersText;
         this.muteCard = badgeCard;
         this.starIcon = starIcon;
         this.swipeLayout = swipeLayout;
         this.specialLabel = editedText;
     }

     public abstract void setClickHandler(
             @Nullable ChatListAdapter.ContactInfo clickHandler);

     public abstract void setStarred(
             @Nullable Boolean starred);

     public abstract void setMuted(
             @Nullable Boolean muted);

     /**
      * Takes a primitive, unlike the boxed read field, so callers cannot pass null.
      */
     public abstract void setRead(
             boolean read);

     public abstract void setPinned(
             @Nullable Boolean pinned);

     /**
      * Takes a nullable ChatItem, so an implementation must accept a null conversation.
      */
     public abstract void setConversation(
             @Nullable ChatItem conversation);

     /**
      * edited has no field in this class.
      */
     public abstract void setEdited(
             @Nullable Boolean edited);

     public abstract void setArchived(
             @Nullable Boolean archived);

     public abstract void setSelected(
             @Nullable Boolean selected);

     public abstract void setExpanded(
             @Nullable Boolean expanded);
}
