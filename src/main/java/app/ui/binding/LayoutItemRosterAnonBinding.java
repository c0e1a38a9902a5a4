/*
 * Binds a swipeable roster row: each setter stores its variable in a superclass field, sets one
 * dirty bit and requests a rebind, and executeBindings later takes and clears the flags,
 * recomputes only the groups whose bits are set and writes visibilities, colours, icons and texts.
 * The delete, read and mute cards click through ClickDispatcher into onViewClicked, which turns
 * the card index into a RosterAction for clickHandler. Low bits mark variables (0x1 conversation,
 * 0x2 archived, 0x8 expanded, 0x10 clickHandler, 0x20 selected, 0x80 muted), 0x400 means
 * everything, and higher bits only record branch choices inside executeBindings.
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

import app.ui.click.ClickDispatcher;
import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.viewmodel.ChatListAdapter;

public class LayoutItemRosterAnonBinding extends SwipeMessageBinding
        implements ClickDispatcher.ClickCallback {

    /**
     * Maps each layout view id to its slot in the 30-slot array that mapBindings fills; slots 11
     * to 29 are found through these ids, while slots 0 to 10 are not listed here.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.left_view, 11);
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

    public final CardView mCardView;
    public final ImageView mReadIcon;
    public final TextView mReadText;
    public final ImageView mMuteIcon;
    public final TextView mMuteText;

    public final View.OnClickListener mDeleteClickListener;
    public final View.OnClickListener mReadClickListener;
    public final View.OnClickListener mMuteClickListener;

    /**
     * Starts with every bit set so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x400.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutItemRosterAnonBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view once and returns the views by slot, which the private
        // constructor casts and hands on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, null, VIEW_IDS));
    }

    private LayoutItemRosterAnonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor expects, not in slot order;
        // changing the layout's ids or slot numbers means changing this list, the fields below and
        // VIEW_IDS together.
        super(bindingComponent, root, 0,
                (ImageView) bindings[20],
                (RelativeLayout) bindings[18],
                (View) bindings[15],
                (View) bindings[14],
                (CardView) bindings[16],
                (RelativeLayout) bindings[17],
                (ImageView) bindings[19],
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
        // Views that carried a binding tag have it cleared; root then gets this binding under
        // R.id.dataBinding so the binding can be looked up from the view.
        this.countTV.setTag(null);
        this.deleteCard.setTag(null);
        this.mCardView = (CardView) bindings[1];
        this.mCardView.setTag(null);
        this.mReadIcon = (ImageView) bindings[2];
        this.mReadIcon.setTag(null);
        this.mReadText = (TextView) bindings[3];
        this.mReadText.setTag(null);
        this.mMuteIcon = (ImageView) bindings[5];
        this.mMuteIcon.setTag(null);
        this.mMuteText = (TextView) bindings[6];
        this.mMuteText.setTag(null);
        this.selectedLabel.setTag(null);
        this.muteCard.setTag(null);
        this.swipeLayout.setTag(null);
        this.specialLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The number given to each ClickDispatcher is the index onViewClicked switches on: 3 for
        // the delete card, 1 for the read card, 2 for the mute card.
        this.mDeleteClickListener = new ClickDispatcher(this, 3);
        this.mReadClickListener = new ClickDispatcher(this, 1);
        this.mMuteClickListener = new ClickDispatcher(this, 2);
        // Schedules the first bind with only the full-rebind bit set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending; executeBindings zeroes the field at the start of each
            // pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // Bit 0x400 requests a full rebind; the lower bits mark changed variables.
        synchronized (this) {
            mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding was built with zero local fields, so it observes
        // nothing that could report a change here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock, so a setter running during the bind marks
        // its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChatItem item = this.conversation;
        Boolean archived = this.mArchived;
        Boolean expanded = this.mExpanded;
        Boolean selected = this.mSelected;
        Boolean muted = this.mMuted;
        // 8 and 0 are View.GONE and View.VISIBLE; the 4 used further down is View.INVISIBLE.
        int countHiddenVisibility = 8;
        int countShownVisibility = 0;
        GroupInfo roster;
        int sortOrder;
        boolean sortOrderUnset;
        boolean sortOrderPositive;
        int specialLabelVisibility;

        // 0x421 covers conversation, selected and full rebind; a missing item or roster gives
        // sortOrder 0, which is neither -1 nor positive.
        if ((dirtyFlags & 0x421L) != 0L) {
            if (item != null) {
                roster = item.roster;
            } else {
                roster = null;
            }
            if (roster != null) {
                sortOrder = roster.sortOrder;
            } else {
                sortOrder = 0;
            }
            long sortFlags = dirtyFlags & 0x401L;
            // specialLabel shows only when sortOrder is exactly -1: sortOrder 5 gives GONE (8), -1
            // gives VISIBLE (0).
            if (sortFlags != 0L) {
                sortOrderUnset = sortOrder == -1;
                if (sortFlags != 0L) {
                    dirtyFlags |= sortOrderUnset ? 0x100000L : 0x80000L;
                }
                specialLabelVisibility = sortOrderUnset ? 0 : 8;
            } else {
                sortOrderUnset = false;
                specialLabelVisibility = 0;
            }
            // Bit 0x2000 records sortOrder <= 0, the case where the count badge may be hidden, and
            // gates the selected lookup below.
            sortOrderPositive = sortOrder > 0;
            if ((dirtyFlags & 0x421L) != 0L) {
                dirtyFlags |= sortOrderPositive ? 0x4000L : 0x2000L;
            }
        } else {
            roster = null;
            specialLabelVisibility = 0;
            sortOrder = 0;
            sortOrderUnset = false;
            sortOrderPositive = false;
        }

        // The archived value chooses the mute card content: true shows the unmute icon and text,
        // false or null shows mute, because safeUnbox turns null into false.
        long archivedFlags = dirtyFlags & 0x402L;
        Drawable muteIcon;
        String muteText;
        if (archivedFlags != 0L) {
            boolean archivedValue = ViewDataBinding.safeUnbox(archived);
            if (archivedFlags != 0L) {
                dirtyFlags |= archivedValue ? (0x40000L | 0x1000000L) : (0x20000L | 0x800000L);
            }
            muteIcon = AppCompatResources.getDrawable(this.mMuteIcon.getContext(), archivedValue
                    ? R.drawable.ic_unmute_white : R.drawable.ic_mute_white);
            muteText = archivedValue
                    ? this.mMuteText.getResources().getString(R.string.roster_action_unmute)
                    : this.mMuteText.getResources().getString(R.string.roster_action_mute);
        } else {
            muteText = null;
            muteIcon = null;
        }

        boolean mutedValue;
        int readCardColor;
        Drawable readIcon;
        String readText;
        // 0x488 covers expanded, muted and full rebind; the narrower 0x480 leaves out expanded
        // because colour, text and icon depend on muted alone.
        if ((dirtyFlags & 0x488L) != 0L) {
            mutedValue = ViewDataBinding.safeUnbox(muted);
            if ((dirtyFlags & 0x480L) != 0L) {
                dirtyFlags |= mutedValue ? (0x1000L | 0x10000L | 0x40000000L) : (0x800L | 0x8000L | 0x20000000L);
            }
            if ((dirtyFlags & 0x488L) != 0L) {
                dirtyFlags |= mutedValue ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x480L) != 0L) {
                // muted true gives the positive colour with the read text and icon, false or null
                // gives the accent colour with unread, matching the READ or UNREAD action
                // onViewClicked sends for index 1.
                readCardColor = mutedValue
                        ? ViewDataBinding.getColorFromResource(this.mCardView, R.color.positive)
                        : ViewDataBinding.getColorFromResource(this.mCardView, R.color.colorAccent);
                readText = mutedValue
                        ? this.mReadText.getResources().getString(R.string.roster_action_read)
                        : this.mReadText.getResources().getString(R.string.roster_action_unread);
                readIcon = AppCompatResources.getDrawable(this.mReadIcon.getContext(), mutedValue
                        ? R.drawable.ic_read_white : R.drawable.ic_unread_white);
            } else {
                readText = null;
                readIcon = null;
                readCardColor = 0;
            }
        } else {
            readText = null;
            readIcon = null;
            mutedValue = false;
            readCardColor = 0;
        }

        // Bit 0x8000000 is set only when muted is false, so expanded is read just then; with the
        // step below the read card ends up visible when muted or expanded is true, e.g. muted null
        // and expanded true gives visible.
        boolean readCardVisible = (dirtyFlags & 0x8000000L) != 0L ? ViewDataBinding.safeUnbox(expanded) : false;
        long emptyCountFlags = dirtyFlags & 0x2000L;
        boolean selectedValue;
        if (emptyCountFlags != 0L) {
            selectedValue = ViewDataBinding.safeUnbox(selected);
            if (emptyCountFlags != 0L) {
                dirtyFlags |= selectedValue ? 0x400000L : 0x200000L;
            }
        } else {
            selectedValue = false;
        }

        if ((dirtyFlags & 0x488L) != 0L) {
            if (mutedValue) {
                readCardVisible = true;
            }
        } else {
            readCardVisible = false;
        }

        // Bit 0x200000 means sortOrder <= 0 and not selected; sortOrder is re-read from the roster
        // because sortOrderUnset above is computed only when conversation or a full rebind is
        // dirty, and a change of selected alone must still choose between GONE and INVISIBLE.
        if ((dirtyFlags & 0x200000L) != 0L) {
            if (item != null) {
                roster = item.roster;
            }
            sortOrderUnset = (roster != null ? roster.sortOrder : sortOrder) == -1;
            if ((dirtyFlags & 0x401L) != 0L) {
                dirtyFlags |= sortOrderUnset ? 0x100000L : 0x80000L;
            }
        }

        long hideCountFlags = dirtyFlags & 0x2000L;
        // sortOrderUnset is reused here as the hide flag: selected or sortOrder -1 keeps GONE,
        // otherwise the badge becomes INVISIBLE (4) and still takes up its space.
        if (hideCountFlags != 0L) {
            if (selectedValue) {
                sortOrderUnset = true;
            }
            if (hideCountFlags != 0L) {
                dirtyFlags |= sortOrderUnset ? 0x4000000L : 0x2000000L;
            }
            if (!sortOrderUnset) {
                countHiddenVisibility = 4;
            }
        } else {
            countHiddenVisibility = 0;
        }

        long countFlags = 0x421L & dirtyFlags;
        // Worked cases: sortOrder 3 gives VISIBLE whatever selected is; sortOrder 0 unselected
        // gives INVISIBLE; sortOrder 0 selected, or sortOrder -1, gives GONE.
        int countVisibility = countFlags != 0L
                ? (!sortOrderPositive ? countHiddenVisibility : countShownVisibility) : 0;
        if (countFlags != 0L) {
            this.countTV.setVisibility(countVisibility);
        }
        // The listeners are fixed objects made in the constructor, so they are attached only on a
        // full rebind.
        if ((0x400L & dirtyFlags) != 0L) {
            this.deleteCard.setOnClickListener(mDeleteClickListener);
            this.mCardView.setOnClickListener(mReadClickListener);
            this.muteCard.setOnClickListener(mMuteClickListener);
        }
        if ((dirtyFlags & 0x488L) != 0L) {
            // Receives the combined muted-or-expanded result worked out above.
            ChatUtilsKt.setVisible(this.mCardView, readCardVisible);
        }
        if ((dirtyFlags & 0x480L) != 0L) {
            this.mCardView.setCardBackgroundColor(readCardColor);
            this.mReadIcon.setImageDrawable(readIcon);
            TextViewBindingAdapter.setText(this.mReadText, readText);
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            this.mMuteIcon.setImageDrawable(muteIcon);
            TextViewBindingAdapter.setText(this.mMuteText, muteText);
        }
        if ((0x420L & dirtyFlags) != 0L) {
            // selectedLabel gets the selected Boolean as it is, without unboxing.
            ChatUtilsKt.setVisible(this.selectedLabel, selected);
        }
        if ((dirtyFlags & 0x401L) != 0L) {
            this.specialLabel.setVisibility(specialLabelVisibility);
        }
    }

    @Override
    public final void onViewClicked(int index, View view) {
        // Each case reads the variables at click time, so a clickHandler set after the last bind
        // is still used, and with no handler the click does nothing.
        switch (index) {
            case 3: {
                ChatItem item;
                ChatListAdapter.ContactInfo handler;
                boolean hasHandler = false;
                item = this.conversation;
                handler = this.clickHandler;
                hasHandler = handler != null;
                if (hasHandler) {
                    handler.onAction(item, ChatListAdapter.RosterAction.DELETE);
                }
                break;
            }
            case 1: {
                ChatItem item;
                ChatListAdapter.ContactInfo handler;
                Boolean muted;
                boolean hasHandler = false;
                item = this.conversation;
                handler = this.clickHandler;
                muted = this.mMuted;
                hasHandler = handler != null;
                if (hasHandler) {
                    // Uses the same muted value as the read card content: true sends READ, false
                    // UNREAD.
                    handler.onAction(item, muted.booleanValue()
                            ? ChatListAdapter.RosterAction.READ
                            : ChatListAdapter.RosterAction.UNREAD);
                }
                break;
            }
            case 2: {
                ChatItem item;
                ChatListAdapter.ContactInfo handler;
                Boolean archived;
                boolean hasHandler = false;
                item = this.conversation;
                handler = this.clickHandler;
                archived = this.mArchived;
                hasHandler = handler != null;
                if (hasHandler) {
                    // archived true sends UNMUTE, false MUTE, matching the mute card content bound
                    // above.
                    handler.onAction(item, archived.booleanValue()
                            ? ChatListAdapter.RosterAction.UNMUTE
                            : ChatListAdapter.RosterAction.MUTE);
                }
                break;
            }
        }
    }

    /**
     * Each setter follows the same order: store the value, OR its dirty bit under the lock, notify
     * the property id that setVariable also uses, then request a rebind; views change only in the
     * later executeBindings.
     */
    @Override
    public void setArchived(Boolean archived) {
        this.mArchived = archived;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(32);
        requestRebind();
    }

    @Override
    public void setConversation(ChatItem conversation) {
        this.conversation = conversation;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        requestRebind();
    }

    /**
     * Bit 0x10 is never tested in executeBindings, so a new handler changes no views;
     * onViewClicked reads the field directly.
     */
    @Override
    public void setClickHandler(ChatListAdapter.ContactInfo clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    /**
     * Edited, pinned, starred and read are declared by the superclass but have no effect on this
     * layout and are not routed by setVariable.
     */
    @Override
    public void setEdited(Boolean edited) {}

    @Override
    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(31);
        requestRebind();
    }

    @Override
    public void setExpanded(Boolean expanded) {
        this.mExpanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setMuted(Boolean muted) {
        this.mMuted = muted;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public void setPinned(Boolean pinned) {}

    @Override
    public void setStarred(Boolean starred) {}

    @Override
    public void setRead(boolean read) {}

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setArchived((Boolean) variable);
        }
        else if (38 == variableId) {
            setConversation((ChatItem) variable);
        }
        else if (18 == variableId) {
            setClickHandler((ChatListAdapter.ContactInfo) variable);
        }
        else if (31 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (8 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (7 == variableId) {
            setMuted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
