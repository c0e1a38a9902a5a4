/*
 * Binds one direct-chat row of the roster list, a SwipeLayout row with three action cards. Each
 * setter stores a value, sets one bit in dirtyFlags and asks for a rebind. executeBindings later
 * takes and clears those bits under the object lock and updates only the views whose inputs
 * changed; bit 0x400 forces every update. Clicks on the three cards reach onViewClicked through
 * ClickDispatcher ids, which turns them into a RosterAction and passes it, with the current
 * message, to the sender's onAction. setVariable reaches the same setters by numeric id.
 */
package app.ui.binding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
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
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.daimajia.swipe.SwipeLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;

import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.viewmodel.ChatListAdapter;
import app.ui.click.ClickDispatcher;

public class LayoutItemRosterDirectBinding extends MessageItemBinding implements ClickDispatcher.ClickCallback {
    /**
     * Maps layout view ids to slots 11 through 29 of the 30-slot array that mapBindings fills.
     * Slots 0 through 10 hold the views whose tags the constructor clears, and slot 0 is the
     * SwipeLayout root.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.left_view, 11);
        VIEW_IDS.put(R.id.right_view, 12);
        VIEW_IDS.put(R.id.swipe_back, 13);
        VIEW_IDS.put(R.id.back_shadow_right, 14);
        VIEW_IDS.put(R.id.back_shadow_left, 15);
        VIEW_IDS.put(R.id.cardContent, 16);
        VIEW_IDS.put(R.id.chatItemRL, 17);
        VIEW_IDS.put(R.id.avatarBlock, 18);
        VIEW_IDS.put(R.id.chatListItemAvatarIV, 19);
        VIEW_IDS.put(R.id.anonymousAvatar, 20);
        VIEW_IDS.put(R.id.image_indicator_block, 21);
        VIEW_IDS.put(R.id.image_indicator, 22);
        VIEW_IDS.put(R.id.image_status, 23);
        VIEW_IDS.put(R.id.chatListItemNameTV, 24);
        VIEW_IDS.put(R.id.distanceTV, 25);
        VIEW_IDS.put(R.id.chatListItemSubmesTV, 26);
        VIEW_IDS.put(R.id.countBlock, 27);
        VIEW_IDS.put(R.id.readIV, 28);
        VIEW_IDS.put(R.id.message_time, 29);
    }

    /**
     * The constructor builds these with dispatch ids 2, 1 and 3, which are the cases onViewClicked
     * switches on. A full bind attaches them to mediaCard, cardStatus and card.
     */
    public final View.OnClickListener muteClickListener;

    /**
     * Dispatch id 1 leads to a READ or UNREAD action, chosen from isRead.
     */
    public final View.OnClickListener readClickListener;

    /**
     * Dispatch id 3 always leads to a DELETE action.
     */
    public final View.OnClickListener deleteClickListener;

    // views
    public final CardView cardStatus;

    /**
     * executeBindings switches the icon, label and background colour of cardStatus between read
     * and unread forms.
     */
    public final ImageView statusIcon;

    public final TextView statusText;

    /**
     * executeBindings swaps this icon and muteText between mute and unmute forms, based on
     * isSelected.
     */
    public final ImageView muteIcon;

    public final TextView muteText;

    // dirty flag
    public long dirtyFlags = -1L;

    /**
     * The dirtyFlags initializer gives -1 after super returns. invalidateAll at the end of the
     * private constructor then replaces that with 0x400, so the first executeBindings does a full
     * bind.
     */
    public LayoutItemRosterDirectBinding(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings walks rootView and fills 30 slots using VIEW_IDS. The private constructor
        // then casts each slot to a fixed view type, so a layout whose views don't match these
        // types fails with ClassCastException.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 30, null, VIEW_IDS));
    }

    private LayoutItemRosterDirectBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0,
                (ImageView) bindings[20],
                (RelativeLayout) bindings[18],
                (View) bindings[15],
                (View) bindings[14],
                (CardView) bindings[16],
                (RelativeLayout) bindings[17],
                (PorterShapeImageView) bindings[19],
                (TextView) bindings[24],
                (EmojiTextView) bindings[26],
                (LinearLayout) bindings[27],
                (TextView) bindings[10],
                (CardView) bindings[7],
                (TextView) bindings[25],
                (ImageView) bindings[22],
                (FrameLayout) bindings[21],
                (AppCompatImageView) bindings[23],
                (LinearLayout) bindings[11],
                (TextView) bindings[8],
                (TextView) bindings[29],
                (CardView) bindings[4],
                (ImageView) bindings[28],
                (LinearLayout) bindings[12],
                (SwipeLayout) bindings[0],
                (RelativeLayout) bindings[13],
                (TextView) bindings[9]);
        // Clears each bound view's tag. The root then gets this binding under R.id.dataBinding so
        // it can be found from the view.
        this.time.setTag(null);
        this.card.setTag(null);
        this.cardStatus = (CardView) bindings[1];
        this.cardStatus.setTag(null);
        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        this.muteIcon = (ImageView) bindings[5];
        this.muteIcon.setTag(null);
        this.muteText = (TextView) bindings[6];
        this.muteText.setTag(null);
        this.replyText.setTag(null);
        this.mediaCard.setTag(null);
        this.swipe.setTag(null);
        this.footer.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // listeners
        this.muteClickListener = new ClickDispatcher(this, 2);
        this.readClickListener = new ClickDispatcher(this, 1);
        this.deleteClickListener = new ClickDispatcher(this, 3);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including 0x400 from invalidateAll.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored: no bit is set and no rebind is requested, so this value never reaches a view.
     */
    @Override
    public void setMine(Boolean mine) {
    }

    /**
     * Bit 0x80 drives the colour, icon and label of the status card, and together with 0x8 its
     * visibility. 7 is the same id that setVariable maps to this setter.
     */
    @Override
    public void setRead(Boolean read) {
        this.isRead = read;
        synchronized (this) {
            dirtyFlags |= (long) 128;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Bit 0x8 only affects whether cardStatus is shown: a pinned row shows it even when unread.
     */
    @Override
    public void setPinned(Boolean pinned) {
        this.isPinned = pinned;
        synchronized (this) {
            dirtyFlags |= (long) 8;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Bit 0x10 triggers no view update in executeBindings. Only onViewClicked reads the sender,
     * and it drops clicks while the sender is null.
     */
    @Override
    public void setSender(ChatListAdapter.ContactInfo sender) {
        this.sender = sender;
        synchronized (this) {
            dirtyFlags |= (long) 16;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Ignored like setMine: the value is neither stored nor bound.
     */
    @Override
    public void setSelected(Boolean selected) {
    }

    /**
     * Stored in isMine under bit 0x20. That bit drives replyText visibility and the
     * time-visibility rules in executeBindings.
     */
    @Override
    public void setEditing(Boolean editing) {
        this.isMine = editing;
        synchronized (this) {
            dirtyFlags |= (long) 32;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Stored in isSelected under bit 0x2. executeBindings reads it as the muted state of the mute
     * card, and onViewClicked uses it to choose UNMUTE or MUTE.
     */
    @Override
    public void setHighlighted(Boolean highlighted) {
        this.isSelected = highlighted;
        synchronized (this) {
            dirtyFlags |= (long) 2;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * Bit 0x1 makes executeBindings re-read message.roster.sortOrder for the footer and time
     * visibility.
     */
    @Override
    public void setMessage(ChatItem message) {
        this.message = message;
        synchronized (this) {
            dirtyFlags |= (long) 1;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Ignored; no bit is set.
     */
    @Override
    public void setUnread(Boolean unread) {
    }

    /**
     * Ignored; no bit is set.
     */
    @Override
    public void setDeleted(boolean deleted) {
    }

    /**
     * The super constructor was given zero local fields, so no observable is watched and there is
     * never a change to report.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the bits under the lock, so a setter called during this pass marks
        // bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatItem message = this.message;
        Boolean isSelected = this.isSelected;
        Boolean isPinned = this.isPinned;
        Boolean isMine = this.isMine;
        Boolean isRead = this.isRead;
        // Visibility constants: 0 is View.VISIBLE, 4 is INVISIBLE and 8 is GONE.
        int hiddenTimeVisibility = 8;
        int shownTimeVisibility = 0;
        GroupInfo roster;
        int sortOrder;
        boolean unsorted;
        boolean sorted;
        int footerVisibility;
        // Runs when message, isMine or the full-bind bit changed. A null message or null roster
        // gives sortOrder 0. The high bits ORed into the local copy record which branch was taken;
        // later steps test 0x2000 (sortOrder not above 0) to decide whether the time needs the
        // isMine rules.
        if ((dirtyFlags & 0x421L) != 0L) {
            if (message != null) {
                roster = message.roster;
            } else {
                roster = null;
            }
            if (roster != null) {
                sortOrder = roster.sortOrder;
            } else {
                sortOrder = 0;
            }
            if ((dirtyFlags & 0x401L) != 0L) {
                // sortOrder -1 shows the footer (0, VISIBLE); any other value hides it (8, GONE).
                unsorted = sortOrder == -1;
                if (unsorted) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
                footerVisibility = unsorted ? 0 : 8;
            } else {
                unsorted = false;
                footerVisibility = 0;
            }
            sorted = sortOrder > 0;
            if (sorted) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        } else {
            roster = null;
            footerVisibility = 0;
            sortOrder = 0;
            unsorted = false;
            sorted = false;
        }

        Drawable muteDrawable;
        String muteLabel;
        if ((dirtyFlags & 0x402L) != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset isSelected shows the mute
            // icon and mute label.
            boolean muted = ViewDataBinding.safeUnbox(isSelected);
            if (muted) {
                dirtyFlags |= 0x40000L | 0x1000000L;
            } else {
                dirtyFlags |= 0x20000L | 0x800000L;
            }
            muteDrawable = AppCompatResources.getDrawable(muteIcon.getContext(),
                    muted ? R.drawable.ic_unmute_white : R.drawable.ic_mute_white);
            muteLabel = muteText.getResources().getString(
                    muted ? R.string.roster_action_unmute : R.string.roster_action_mute);
        } else {
            muteLabel = null;
            muteDrawable = null;
        }

        boolean read;
        int statusColor;
        Drawable statusDrawable;
        String statusLabel;
        // Runs when isRead, isPinned or the full-bind bit changed. read is needed for visibility
        // even when only isPinned changed. Colour, label and icon are rebuilt only when isRead or
        // the full bind changed (0x480).
        if ((dirtyFlags & 0x488L) != 0L) {
            read = ViewDataBinding.safeUnbox(isRead);
            if ((dirtyFlags & 0x480L) != 0L) {
                if (read) {
                    dirtyFlags |= 0x1000L | 0x10000L | 0x40000000L;
                } else {
                    dirtyFlags |= 0x800L | 0x8000L | 0x20000000L;
                }
            }
            if (read) {
                // 0x8000000 marks an unread row, the only case where isPinned decides visibility
                // below.
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
            if ((dirtyFlags & 0x480L) != 0L) {
                statusColor = read ? ViewDataBinding.getColorFromResource(cardStatus, R.color.positive)
                        : ViewDataBinding.getColorFromResource(cardStatus, R.color.colorAccent);
                statusLabel = read ? statusText.getResources().getString(R.string.roster_action_read)
                        : statusText.getResources().getString(R.string.roster_action_unread);
                statusDrawable = AppCompatResources.getDrawable(statusIcon.getContext(),
                        read ? R.drawable.ic_read_white : R.drawable.ic_unread_white);
            } else {
                statusLabel = null;
                statusDrawable = null;
                statusColor = 0;
            }
        } else {
            statusLabel = null;
            statusDrawable = null;
            read = false;
            statusColor = 0;
        }

        // Status card visibility works out to read OR pinned. For example, read false with pinned
        // true sets 0x8000000 and gives true. With read true, the check below forces true whatever
        // pinned is. Both false gives false.
        boolean statusCardVisible = (dirtyFlags & 0x8000000L) != 0L ? ViewDataBinding.safeUnbox(isPinned) : false;
        boolean mine;
        // isMine matters for the time only when sortOrder is not above 0. 0x200000 marks isMine as
        // false.
        if ((dirtyFlags & 0x2000L) != 0L) {
            mine = ViewDataBinding.safeUnbox(isMine);
            if (mine) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        } else {
            mine = false;
        }
        if ((dirtyFlags & 0x488L) != 0L) {
            if (read) {
                statusCardVisible = true;
            }
        } else {
            statusCardVisible = false;
        }
        // With isMine false, unsorted is recomputed from the current roster. This keeps it right
        // even when only isMine changed and the first block skipped the -1 check. A missing roster
        // falls back to sortOrder 0, which is not -1.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (message != null) {
                roster = message.roster;
            }
            unsorted = (roster != null ? roster.sortOrder : sortOrder) == -1;
            if ((dirtyFlags & 0x401L) != 0L) {
                if (unsorted) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        }
        // Time visibility when sortOrder is not above 0: GONE (8) if isMine is true or sortOrder
        // is -1, otherwise INVISIBLE (4).
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (mine) {
                unsorted = true;
            }
            dirtyFlags |= unsorted ? 0x4000000L : 0x2000000L;
            if (!unsorted) {
                hiddenTimeVisibility = 4;
            }
        } else {
            hiddenTimeVisibility = 0;
        }
        // Worked values: sortOrder 3 gives VISIBLE and sortOrder -1 gives GONE. sortOrder 0 gives
        // GONE with isMine true and INVISIBLE with isMine false.
        int timeVisibility = (dirtyFlags & 0x421L) != 0L ? (sorted ? shownTimeVisibility : hiddenTimeVisibility) : 0;

        if ((dirtyFlags & 0x421L) != 0L) {
            time.setVisibility(timeVisibility);
        }
        // the full-rebind flag is only set by invalidateAll, so the listeners are attached once
        if ((dirtyFlags & 0x400L) != 0L) {
            // card then sends DELETE through onViewClicked, cardStatus sends READ or UNREAD, and
            // mediaCard sends MUTE or UNMUTE.
            this.card.setOnClickListener(this.deleteClickListener);
            this.cardStatus.setOnClickListener(this.readClickListener);
            this.mediaCard.setOnClickListener(this.muteClickListener);
        }
        if ((dirtyFlags & 0x488L) != 0L) {
            // Receives the combined read-or-pinned result computed above.
            ChatUtilsKt.setVisibleIfTrue(cardStatus, statusCardVisible);
        }
        if ((dirtyFlags & 0x480L) != 0L) {
            cardStatus.setCardBackgroundColor(statusColor);
            statusIcon.setImageDrawable(statusDrawable);
            TextViewBindingAdapter.setText(statusText, statusLabel);
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            muteIcon.setImageDrawable(muteDrawable);
            TextViewBindingAdapter.setText(muteText, muteLabel);
        }
        if ((dirtyFlags & 0x420L) != 0L) {
            // isMine is passed as the raw Boolean, so setVisibleIfTrue decides how a null is
            // handled.
            ChatUtilsKt.setVisibleIfTrue(replyText, isMine);
        }
        if ((dirtyFlags & 0x401L) != 0L) {
            // footerVisibility is computed only when message or the full-bind bit changed, so the
            // footer is written only then.
            footer.setVisibility(footerVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bits are replaced by 0x400. Every update in
            // executeBindings also tests that bit, so one full pass covers them.
            dirtyFlags = 0x400;
        }
        super.requestRebind();
    }

    /**
     * Called with the dispatch id of the listener that fired. Each case returns without action
     * while sender is null, and unknown ids also return. message is passed on as it is and may be
     * null.
     */
    @Override
    public final void onViewClicked(int sourceId, View callbackArg_0) {
        ChatItem message;
        ChatListAdapter.ContactInfo sender;
        ChatListAdapter.RosterAction rosterAction;

        switch (sourceId) {
            case 1: {
                message = this.message;
                sender = this.sender;
                Boolean isRead = this.isRead;
                if (sender == null) {
                    return;
                }
                // isRead is unboxed directly, so it must be set before the status card is clicked.
                // true sends READ and false sends UNREAD.
                rosterAction = isRead.booleanValue()
                        ? ChatListAdapter.RosterAction.READ
                        : ChatListAdapter.RosterAction.UNREAD;
                break;
            }
            case 2: {
                message = this.message;
                sender = this.sender;
                Boolean isSelected = this.isSelected;
                if (sender == null) {
                    return;
                }
                // Same rule for isSelected: true sends UNMUTE and false sends MUTE, matching the
                // label shown on the mute card.
                rosterAction = isSelected.booleanValue()
                        ? ChatListAdapter.RosterAction.UNMUTE
                        : ChatListAdapter.RosterAction.MUTE;
                break;
            }
            case 3: {
                message = this.message;
                sender = this.sender;
                if (sender == null) {
                    return;
                }
                rosterAction = ChatListAdapter.RosterAction.DELETE;
                break;
            }
            default:
                return;
        }
        sender.onAction(message, rosterAction);
    }

    /**
     * Ids match the notifyPropertyChanged id each setter raises. An unknown id returns false, and
     * a value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setRead((Boolean) variable);
        }
        else if (8 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (18 == variableId) {
            setSender((ChatListAdapter.ContactInfo) variable);
        }
        else if (31 == variableId) {
            setEditing((Boolean) variable);
        }
        else if (32 == variableId) {
            setHighlighted((Boolean) variable);
        }
        else if (38 == variableId) {
            setMessage((ChatItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
