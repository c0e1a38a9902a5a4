package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.viewmodel.ChatListAdapter.RosterAction;
import app.roster.viewmodel.ChatListAdapter;
import app.ui.click.ClickDispatcher;

/**
 * Binding for roster item.
 */
public class LayoutItemRosterBinding extends ConversationItemBinding implements ClickDispatcher.ClickCallback {
    /**
     * Maps each view id to its slot in the bindings array, slots 11 to 29. Slots 0 to 10 are found
     * by their tags instead, which is why the constructor clears each of those tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * One bit per input: 0x1 item, 0x2 muted, 0x8 readActionVisible, 0x10 actionListener, 0x20
     * badgeVisible, 0x80 unread, 0x400 everything. Higher bits are set only inside
     * executeBindings, to record which branch a value took.
     */
    public long mDirtyFlags = -1L;
    public final CardView readActionCard;
    public final ImageView readActionIcon;
    public final TextView readActionText;
    public final ImageView muteActionIcon;
    public final TextView muteActionText;
    /**
     * Attached only on a full rebind (0x400). The ClickDispatcher ids are 1 for read, 2 for mute
     * and 3 for delete, and onClick picks the action from them.
     */
    public final View.OnClickListener muteClickListener;
    public final View.OnClickListener readClickListener;
    public final View.OnClickListener deleteClickListener;

    static {
        sViewsWithIds.put(com.prirorio.messenger.R.id.left_view, 11);
        sViewsWithIds.put(com.prirorio.messenger.R.id.right_view, 12);
        sViewsWithIds.put(com.prirorio.messenger.R.id.swipe_back, 13);
        sViewsWithIds.put(com.prirorio.messenger.R.id.back_shadow_right, 14);
        sViewsWithIds.put(com.prirorio.messenger.R.id.back_shadow_left, 15);
        sViewsWithIds.put(com.prirorio.messenger.R.id.cardContent, 16);
        sViewsWithIds.put(com.prirorio.messenger.R.id.chatItemRL, 17);
        sViewsWithIds.put(com.prirorio.messenger.R.id.avatarBlock, 18);
        sViewsWithIds.put(com.prirorio.messenger.R.id.chatListItemAvatarIV, 19);
        sViewsWithIds.put(com.prirorio.messenger.R.id.anonymousAvatar, 20);
        sViewsWithIds.put(com.prirorio.messenger.R.id.image_indicator_block, 21);
        sViewsWithIds.put(com.prirorio.messenger.R.id.image_indicator, 22);
        sViewsWithIds.put(com.prirorio.messenger.R.id.image_status, 23);
        sViewsWithIds.put(com.prirorio.messenger.R.id.chatListItemNameTV, 24);
        sViewsWithIds.put(com.prirorio.messenger.R.id.distanceTV, 25);
        sViewsWithIds.put(com.prirorio.messenger.R.id.chatListItemSubmesTV, 26);
        sViewsWithIds.put(com.prirorio.messenger.R.id.countBlock, 27);
        sViewsWithIds.put(com.prirorio.messenger.R.id.readIV, 28);
        sViewsWithIds.put(com.prirorio.messenger.R.id.message_time, 29);
    }

    public LayoutItemRosterBinding(DataBindingComponent bindingComponent, View root) {
        // 30 is the number of binding slots, one more than the highest index used (29).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, sViewsWithIds));
    }

    private LayoutItemRosterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed by position. Swapping two arguments of the same type would still
        // compile but bind the wrong view.
        super(bindingComponent, root, 0, (ImageView) bindings[20], (RelativeLayout) bindings[18],
                (View) bindings[15], (View) bindings[14], (CardView) bindings[16],
                (RelativeLayout) bindings[17], (PorterShapeImageView) bindings[19], (TextView) bindings[24],
                (EmojiTextView) bindings[26], (LinearLayout) bindings[27], (TextView) bindings[10],
                (CardView) bindings[7], (TextView) bindings[25], (ImageView) bindings[22],
                (FrameLayout) bindings[21], (AppCompatImageView) bindings[23], (LinearLayout) bindings[11],
                (TextView) bindings[8], (TextView) bindings[29], (CardView) bindings[4],
                (ImageView) bindings[28], (LinearLayout) bindings[12], (SwipeLayout) bindings[0],
                (RelativeLayout) bindings[13], (TextView) bindings[9]);
        unreadCountText.setTag(null);
        deleteCard.setTag(null);
        readActionCard = (CardView) bindings[1];
        readActionCard.setTag(null);
        readActionIcon = (ImageView) bindings[2];
        readActionIcon.setTag(null);
        readActionText = (TextView) bindings[3];
        readActionText.setTag(null);
        muteActionIcon = (ImageView) bindings[5];
        muteActionIcon.setTag(null);
        muteActionText = (TextView) bindings[6];
        muteActionText.setTag(null);
        badgeText.setTag(null);
        muteCard.setTag(null);
        swipeLayout.setTag(null);
        unreadMarkText.setTag(null);
        root.setTag(com.prirorio.messenger.R.id.dataBinding, this);
        muteClickListener = new ClickDispatcher(this, 2);
        readClickListener = new ClickDispatcher(this, 1);
        deleteClickListener = new ClickDispatcher(this, 3);
        // Replaces the -1 initial value with 0x400, so the first executeBindings binds every view
        // and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Updates only the views whose inputs changed. The flags are copied and cleared under the
     * lock, so a setter that runs during binding marks the next pass and is not lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChatItem chatItem = item;
        Boolean mutedValue = muted;
        Boolean readActionVisibleValue = readActionVisible;
        Boolean badgeVisibleValue = badgeVisible;
        Boolean unreadValue = unread;
        // 8 = View.GONE, 4 = View.INVISIBLE, 0 = View.VISIBLE
        int countVisibility = 8;
        int countShownVisibility = 0;
        GroupInfo groupInfo;
        int unreadCount;
        int markedUnread;
        int hasUnreadCount;
        int markVisibility;
        // Mask 0x421 means item, badge or a full rebind, all of which affect the unread count
        // view. A missing item or groupInfo counts as 0 unread.
        if ((dirtyFlags & 0x421L) != 0L) {
            if (chatItem != null) {
                groupInfo = chatItem.roster;
            } else {
                groupInfo = null;
            }
            if (groupInfo != null) {
                unreadCount = groupInfo.getUnreadCount();
            } else {
                unreadCount = 0;
            }
            long itemFlags = dirtyFlags & 0x401L;
            if (itemFlags != 0L) {
                // An unreadCount of -1 marks the chat unread without a number. The unread mark
                // shows and the count view hides.
                if (unreadCount == -1) {
                    markedUnread = 1;
                } else {
                    markedUnread = 0;
                }
                if (itemFlags != 0L) {
                    if (markedUnread != 0) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if (markedUnread == 0) {
                    markVisibility = 8;
                } else {
                    markVisibility = 0;
                }
            } else {
                markedUnread = 0;
                markVisibility = 0;
            }
            // Only a positive count is shown as a number. 0 and -1 take the 0x2000 path.
            if (unreadCount > 0) {
                hasUnreadCount = 1;
            } else {
                hasUnreadCount = 0;
            }
            if ((dirtyFlags & 0x421L) != 0L) {
                if (hasUnreadCount != 0) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            groupInfo = null;
            markVisibility = 0;
            unreadCount = 0;
            markedUnread = 0;
            hasUnreadCount = 0;
        }
        long mutedFlags = dirtyFlags & 0x402L;
        Drawable muteDrawable;
        String muteText;
        if (mutedFlags != 0L) {
            // A null muted value unboxes to false, so the card then offers to mute.
            boolean isMuted = ViewDataBinding.safeUnbox(mutedValue);
            if (mutedFlags != 0L) {
                long flags;
                long extraFlags;
                if (isMuted) {
                    flags = dirtyFlags | 0x40000L;
                    extraFlags = 16777216L;
                } else {
                    flags = dirtyFlags | 0x20000L;
                    extraFlags = 8388608L;
                }
                dirtyFlags = flags | extraFlags;
            }
            // A muted chat shows the unmute icon and text, which matches the UNMUTE action in
            // onClick.
            muteDrawable = AppCompatResources.getDrawable(muteActionIcon.getContext(),
                    isMuted ? com.prirorio.messenger.R.drawable.ic_unmute_white : com.prirorio.messenger.R.drawable.ic_mute_white);
            Resources resources;
            int textId;
            if (isMuted) {
                resources = muteActionText.getResources();
                textId = com.prirorio.messenger.R.string.roster_action_unmute;
            } else {
                resources = muteActionText.getResources();
                textId = com.prirorio.messenger.R.string.roster_action_mute;
            }
            muteText = resources.getString(textId);
        } else {
            muteText = null;
            muteDrawable = null;
        }
        boolean isUnread;
        int readColor;
        Drawable readDrawable;
        String readText;
        if ((dirtyFlags & 0x488L) != 0L) {
            // A null unread value unboxes to false.
            isUnread = ViewDataBinding.safeUnbox(unreadValue);
            if ((dirtyFlags & 0x480L) != 0L) {
                long flags;
                long extraFlags;
                if (isUnread) {
                    flags = dirtyFlags | 0x1000L | 0x10000L;
                    extraFlags = 1073741824L;
                } else {
                    flags = dirtyFlags | 0x800L | 0x8000L;
                    extraFlags = 536870912L;
                }
                dirtyFlags = flags | extraFlags;
            }
            if ((dirtyFlags & 0x488L) != 0L) {
                if (isUnread) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x480L) != 0L) {
                // An unread chat gets the positive colour and offers read. Otherwise the card gets
                // the accent colour and offers unread, matching READ and UNREAD in onClick.
                readColor = isUnread ? ViewDataBinding.getColorFromResource(readActionCard, com.prirorio.messenger.R.color.positive)
                        : ViewDataBinding.getColorFromResource(readActionCard, com.prirorio.messenger.R.color.colorAccent);
                readText = isUnread ? readActionText.getResources().getString(com.prirorio.messenger.R.string.roster_action_read)
                        : readActionText.getResources().getString(com.prirorio.messenger.R.string.roster_action_unread);
                readDrawable = AppCompatResources.getDrawable(readActionIcon.getContext(),
                        isUnread ? com.prirorio.messenger.R.drawable.ic_read_white
                        : com.prirorio.messenger.R.drawable.ic_unread_white);
            } else {
                readText = null;
                readDrawable = null;
                readColor = 0;
            }
        } else {
            readText = null;
            readDrawable = null;
            isUnread = false;
            readColor = 0;
        }
        // 0x8000000 is set only when the chat is not unread. Then readActionVisible decides, and
        // null means hidden.
        boolean readCardVisible = (dirtyFlags & 0x8000000L) != 0L ? ViewDataBinding.safeUnbox(readActionVisibleValue) : false;
        long noCountFlags = dirtyFlags & 0x2000L;
        boolean isBadgeVisible;
        if (noCountFlags != 0L) {
            isBadgeVisible = ViewDataBinding.safeUnbox(badgeVisibleValue);
            if (noCountFlags != 0L) {
                if (isBadgeVisible) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            isBadgeVisible = false;
        }
        // An unread chat always shows the read card, whatever readActionVisible says.
        if ((dirtyFlags & 0x488L) != 0L) {
            if (isUnread) {
                readCardVisible = true;
            }
        } else {
            readCardVisible = false;
        }
        // 0x200000 means no positive count and no badge. When only the badge changed, the -1 check
        // above was skipped, so it is repeated here.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (chatItem != null) {
                groupInfo = chatItem.roster;
            }
            if ((groupInfo != null ? groupInfo.getUnreadCount() : unreadCount) == -1) {
                markedUnread = 1;
            } else {
                markedUnread = 0;
            }
            if ((dirtyFlags & 0x401L) != 0L) {
                if (markedUnread != 0) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        // Results for the count view: a count of 5 gives VISIBLE; -1, or 0 with the badge shown,
        // gives GONE; 0 with no badge gives INVISIBLE, which keeps its space.
        long countFlags = dirtyFlags & 0x2000L;
        if (countFlags != 0L) {
            if (isBadgeVisible) {
                markedUnread = 1;
            }
            if (countFlags != 0L) {
                dirtyFlags |= markedUnread != 0 ? 67108864L : 33554432L;
            }
            if (markedUnread == 0) {
                countVisibility = 4;
            }
        } else {
            countVisibility = 0;
        }
        long countViewFlags = 0x421L & dirtyFlags;
        int unreadCountVisibility = countViewFlags != 0L ? hasUnreadCount == 0 ? countVisibility : countShownVisibility : 0;
        if (countViewFlags != 0L) {
            unreadCountText.setVisibility(unreadCountVisibility);
        }
        // These listeners are not reattached when the listener changes, because onClick reads
        // actionListener at click time.
        if ((0x400L & dirtyFlags) != 0L) {
            deleteCard.setOnClickListener(deleteClickListener);
            readActionCard.setOnClickListener(readClickListener);
            muteCard.setOnClickListener(muteClickListener);
        }
        if ((dirtyFlags & 0x488L) != 0L) {
            ChatUtilsKt.setVisible(readActionCard, readCardVisible);
        }
        if ((dirtyFlags & 0x480L) != 0L) {
            readActionCard.setCardBackgroundColor(readColor);
            readActionIcon.setImageDrawable(readDrawable);
            TextViewBindingAdapter.setText(readActionText, readText);
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            muteActionIcon.setImageDrawable(muteDrawable);
            TextViewBindingAdapter.setText(muteActionText, muteText);
        }
        if ((0x420L & dirtyFlags) != 0L) {
            ChatUtilsKt.setVisible(badgeText, badgeVisibleValue);
        }
        // GONE unless unreadCount is -1.
        if ((dirtyFlags & 0x401L) != 0L) {
            unreadMarkText.setVisibility(markVisibility);
        }
    }

    /**
     * Nothing in this layout depends on this value, so it is dropped and no rebind is scheduled.
     */
    @Override
    public void setArchived(Boolean archived) {}

    /**
     * Bit 0x80 drives the read card's colour, text, icon and visibility.
     */
    @Override
    public void setUnread(Boolean unread) {
        this.unread = unread;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Bit 0x8 only matters while the chat is not unread.
     */
    @Override
    public void setReadActionVisible(Boolean readActionVisible) {
        this.readActionVisible = readActionVisible;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    /**
     * 0x10 is in no mask of executeBindings, so the pass this schedules changes no view.
     */
    @Override
    public void setActionListener(ChatListAdapter.ContactInfo actionListener) {
        this.actionListener = actionListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    /**
     * Ignored; no rebind.
     */
    @Override
    public void setHighlighted(Boolean highlighted) {}

    @Override
    public void setBadgeVisible(Boolean badgeVisible) {
        this.badgeVisible = badgeVisible;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void setMuted(Boolean muted) {
        this.muted = muted;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public void setItem(ChatItem item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(38);
        requestRebind();
    }

    /**
     * Ignored; no rebind.
     */
    @Override
    public void setSelected(Boolean selected) {}

    /**
     * Ignored; no rebind.
     */
    @Override
    public void setHasDraft(boolean hasDraft) {}

    /**
     * sourceId comes from the ClickDispatcher that fired: 1 is the read card, 2 the mute card and
     * 3 the delete card. Any other id, or a missing listener, does nothing. The item passed is the
     * one bound at click time.
     */
    @Override
    public final void onViewClicked(int sourceId, View view) {
        ChatItem chatItem;
        ChatListAdapter.ContactInfo listener;
        RosterAction action;
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    return;
                }
                chatItem = item;
                listener = actionListener;
                if (listener == null) {
                    return;
                }
                action = RosterAction.DELETE;
            } else {
                chatItem = item;
                listener = actionListener;
                Boolean isMuted = muted;
                if (listener == null) {
                    return;
                }
                // The action is the opposite of the current state, so a muted chat gives UNMUTE.
                action = isMuted.booleanValue() ? RosterAction.UNMUTE : RosterAction.MUTE;
            }
        } else {
            chatItem = item;
            listener = actionListener;
            Boolean isUnread = unread;
            if (listener == null) {
                return;
            }
            action = isUnread.booleanValue() ? RosterAction.READ : RosterAction.UNREAD;
        }
        listener.onAction(chatItem, action);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * 0x400 is in every mask that executeBindings checks, so every view is rebound.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setUnread((Boolean) variable);
        }
        else if (8 == variableId) {
            setReadActionVisible((Boolean) variable);
        }
        else if (18 == variableId) {
            setActionListener((ChatListAdapter.ContactInfo) variable);
        }
        else if (31 == variableId) {
            setBadgeVisible((Boolean) variable);
        }
        else if (32 == variableId) {
            setMuted((Boolean) variable);
        }
        else if (38 == variableId) {
            setItem((ChatItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
