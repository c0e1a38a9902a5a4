/*
 * Binds the chat screen's layout: mapBindings finds its 64 view slots once, hands them to
 * ChatRoomBinding, and from then on seven boxed Boolean and Integer values drive view visibility
 * and text. Each setter stores one value, ORs one bit into dirtyFlags under the object's lock,
 * announces a property id and asks for a rebind. executeBindings later takes and clears the bits
 * in one locked step and updates only the views whose inputs changed. invalidateAll, which the
 * constructor calls, sets the 0x80 bit that every test in executeBindings also checks, so the
 * first pass writes all bound views. setVariable reaches the same setters by property id.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.base.utils.view.PorterShapeImageView;
import com.prirorio.messenger.ui.base.view.MaxHeightRecyclerView;
import com.prirorio.messenger.ui.chat.adapter.CustomOverlay;
import com.prirorio.messenger.ui.chat.util.DelayTextInputEditText;
import com.prirorio.messenger.ui.chats.CustomRoundedMapView;
import app.chat.util.ChatUtilsKt;
import app.ui.binding.ChatRoomBinding;

public class ActivityChatMessagesViewBinding extends ChatRoomBinding {
    /**
     * Maps each view found only by id to its slot in the array mapBindings fills; slots 8 to 63
     * come from here and slots 0 to 7 from tagged views, so this table must stay in step with the
     * casts in the private constructor.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Pending-change bits: 0x1 to 0x40 each mark one variable and 0x80 marks everything; starting
     * at -1 makes hasPendingBindings true until the constructor's invalidateAll replaces it with
     * 0x80.
     */
    public long dirtyFlags = -1L;
    /**
     * Slot 4, held by this class rather than the base class; its visibility follows
     * isExpandedFlag.
     */
    public final LinearLayout contentLayout;

    /*
     * The chat screen's files name these views by their ids; they are the views the base class keeps
     * under other names.
     */
    public final DelayTextInputEditText messageTextEdit;
    public final RecyclerView chatViewRV;
    public final MaterialButton chatActionBtn;
    public final ImageView stickerAttachBtn;
    public final RelativeLayout chatViewSendBtn;
    public final ImageButton sendImage;
    public final TextView searchCountTv;
    public final TextView lastSeenTv;
    public final PorterShapeImageView anonymousAvatarIV;
    public final ConstraintLayout parentView;
    public final FloatingActionButton scrollDownButton;
    /** Whether the scroll-down button shows (ChatViewListener). */
    public Boolean showScrollButton = false;

    static {
        viewIndexes.put(R.id.appBarFolder, 8);
        viewIndexes.put(R.id.chatToolbar, 9);
        viewIndexes.put(R.id.navigationBlock, 10);
        viewIndexes.put(R.id.navigationIcon, 11);
        viewIndexes.put(R.id.avatarFrame, 12);
        viewIndexes.put(R.id.avatarIV, 13);
        viewIndexes.put(R.id.anonymousAvatar, 14);
        viewIndexes.put(R.id.mapAvatar, 15);
        viewIndexes.put(R.id.custom_toolbar_title, 16);
        viewIndexes.put(R.id.last_seen_tv, 17);
        viewIndexes.put(R.id.meters, 18);
        viewIndexes.put(R.id.metersTV, 19);
        viewIndexes.put(R.id.anonymous_role, 20);
        viewIndexes.put(R.id.progress, 21);
        viewIndexes.put(R.id.connectStatus, 22);
        viewIndexes.put(R.id.anonymousBlock, 23);
        viewIndexes.put(R.id.anonymousAvatarIV, 24);
        viewIndexes.put(R.id.anonymousAvatarIcon, 25);
        viewIndexes.put(R.id.parentView, 26);
        viewIndexes.put(R.id.emptyState, 27);
        viewIndexes.put(R.id.emptyIV, 28);
        viewIndexes.put(R.id.chatViewRV, 29);
        viewIndexes.put(R.id.spamBtn, 30);
        viewIndexes.put(R.id.addContactBtn, 31);
        viewIndexes.put(R.id.bottomBlock, 32);
        viewIndexes.put(R.id.mentionsBlock, 33);
        viewIndexes.put(R.id.mentions, 34);
        viewIndexes.put(R.id.mentionsTagBlock, 35);
        viewIndexes.put(R.id.mentionTags, 36);
        viewIndexes.put(R.id.citeBlock, 37);
        viewIndexes.put(R.id.view, 38);
        viewIndexes.put(R.id.mediaIV, 39);
        viewIndexes.put(R.id.title_edit, 40);
        viewIndexes.put(R.id.text_edit, 41);
        viewIndexes.put(R.id.cite_close, 42);
        viewIndexes.put(R.id.chatViewBottom, 43);
        viewIndexes.put(R.id.attachBlock, 44);
        viewIndexes.put(R.id.attachIV, 45);
        viewIndexes.put(R.id.messageTextInput, 46);
        viewIndexes.put(R.id.messageTextEdit, 47);
        viewIndexes.put(R.id.stickerAttachBtn, 48);
        viewIndexes.put(R.id.sendBlock, 49);
        viewIndexes.put(R.id.chatViewSendBtn, 50);
        viewIndexes.put(R.id.chatViewSendIV, 51);
        viewIndexes.put(R.id.keyboardBlock, 52);
        viewIndexes.put(R.id.keyboardIB, 53);
        viewIndexes.put(R.id.upBtn, 54);
        viewIndexes.put(R.id.downBtn, 55);
        viewIndexes.put(R.id.search_count_tv, 56);
        viewIndexes.put(R.id.stickerBlock, 57);
        viewIndexes.put(R.id.stickerSetList, 58);
        viewIndexes.put(R.id.stickerListBlock, 59);
        viewIndexes.put(R.id.stickersList, 60);
        viewIndexes.put(R.id.floatingBtnMessage, 61);
        viewIndexes.put(R.id.chatActionBtn, 62);
        viewIndexes.put(R.id.view_overlay, 63);
    }

    /**
     * mapBindings walks root and returns a 64-slot array, which the private constructor unpacks;
     * 64 is one past the highest slot, 63.
     */
    public ActivityChatMessagesViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 64, null, viewIndexes));
    }

    /**
     * Passes each slot, cast to its view type, in the order ChatRoomBinding's constructor expects;
     * if a slot's index does not match the view at that id or tag, the cast throws
     * ClassCastException. For example, slot 29 is the view with id chatViewRV and is cast to
     * RecyclerView.
     */
    private ActivityChatMessagesViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ExtendedFloatingActionButton) bindings[31]
                , (ImageView) bindings[14]
                , (PorterShapeImageView) bindings[24]
                , (ImageView) bindings[25]
                , (FrameLayout) bindings[23]
                , (TextView) bindings[20]
                , (AppBarLayout) bindings[8]
                , (RelativeLayout) bindings[44]
                , (ImageButton) bindings[45]
                , (RelativeLayout) bindings[12]
                , (PorterShapeImageView) bindings[13]
                , (CardView) bindings[32]
                , (MaterialButton) bindings[62]
                , (Toolbar) bindings[9]
                , (RelativeLayout) bindings[43]
                , (CardView) bindings[5]
                , (RecyclerView) bindings[29]
                , (RelativeLayout) bindings[50]
                , (ImageButton) bindings[51]
                , (CardView) bindings[37]
                , (ImageView) bindings[42]
                , (TextView) bindings[22]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[16]
                , (ImageButton) bindings[55]
                , (ImageView) bindings[28]
                , (RelativeLayout) bindings[27]
                , (FloatingActionButton) bindings[61]
                , (CoordinatorLayout) bindings[0]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[52]
                , (ImageButton) bindings[53]
                , (TextView) bindings[17]
                , (CustomRoundedMapView) bindings[15]
                , (ImageView) bindings[39]
                , (MaxHeightRecyclerView) bindings[36]
                , (MaxHeightRecyclerView) bindings[34]
                , (CardView) bindings[33]
                , (CardView) bindings[35]
                , (DelayTextInputEditText) bindings[47]
                , (TextInputLayout) bindings[46]
                , (LinearLayout) bindings[18]
                , (TextView) bindings[19]
                , (ConstraintLayout) bindings[10]
                , (ImageButton) bindings[11]
                , (ConstraintLayout) bindings[26]
                , (ProgressBar) bindings[21]
                , (CardView) bindings[6]
                , (TextView) bindings[56]
                , (RelativeLayout) bindings[49]
                , (ExtendedFloatingActionButton) bindings[30]
                , (ImageView) bindings[48]
                , (CardView) bindings[57]
                , (CardView) bindings[59]
                , (RecyclerView) bindings[58]
                , (RecyclerView) bindings[60]
                , (TextView) bindings[41]
                , (TextView) bindings[40]
                , (ImageButton) bindings[54]
                , (ImageView) bindings[38]
                , (CustomOverlay) bindings[63]
                );
        // Clears the tags mapBindings used to find these views once they are stored.
        this.headerCard.setTag(null);
        this.emptyState.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bottomBar.setTag(null);
        this.rootLayout.setTag(null);
        // Slot 4 is read only after super returns, because this final field belongs to this class.
        this.contentLayout = (LinearLayout) bindings[4];
        // Reading the base fields here, after super has stored them, gives these names the very
        // same view objects, so a change made through one name is seen through the other.
        this.messageTextEdit = this.messageInput;
        this.chatViewRV = this.messageList;
        this.chatActionBtn = this.actionButton;
        this.stickerAttachBtn = this.checkImage;
        this.chatViewSendBtn = this.inputBar;
        this.sendImage = this.attachButton;
        this.searchCountTv = this.dateText;
        this.lastSeenTv = this.counterText;
        this.anonymousAvatarIV = this.photoImage;
        this.parentView = this.composerLayout;
        this.scrollDownButton = this.scrollDownFab;
        this.contentLayout.setTag(null);
        this.quoteCard.setTag(null);
        // Registers this binding on its root view under R.id.dataBinding, so it can be looked up
        // from the view.
        root.setTag(R.id.dataBinding, this);
        // Marks every bound view dirty and requests the first pass.
        invalidateAll();
    }

    /**
     * No observable fields are tracked, so a field change never marks the binding dirty.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Stores the value in pageIndex and sets bit 0x20; executeBindings uses it for the title text
     * and, together with isOnline, for the title's visibility.
     */
    @Override
    public void setUnreadCount(Integer pageIndex) {
        this.pageIndex = pageIndex;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(47);
        requestRebind();
    }
    /**
     * Stores the value in isTyping and sets bit 0x40; it drives quoteCard directly and, negated,
     * headerCard.
     */
    @Override
    public void setOnline(Boolean isTyping) {
        this.isTyping = isTyping;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(53);
        requestRebind();
    }
    /**
     * Stores the value in isOnline and sets bit 0x2; it shows the title only while pageIndex is
     * above zero.
     */
    @Override
    public void setTyping(Boolean isOnline) {
        this.isOnline = isOnline;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        requestRebind();
    }
    /**
     * Stores the value in isEnabledFlag and sets bit 0x10; headerCard shows only when this is true
     * and isTyping is not.
     */
    @Override
    public void setSelected(Boolean isEnabledFlag) {
        this.isEnabledFlag = isEnabledFlag;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        requestRebind();
    }
    /**
     * Stores the value in isSelectedFlag and sets bit 0x1; it drives emptyState directly and
     * rootLayout negated.
     */
    @Override
    public void setEnabled(Boolean isSelectedFlag) {
        this.isSelectedFlag = isSelectedFlag;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        requestRebind();
    }
    /**
     * Stores the value in isExpandedFlag and sets bit 0x8, which updates only contentLayout.
     */
    @Override
    public void setExpanded(Boolean isExpandedFlag) {
        this.isExpandedFlag = isExpandedFlag;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        requestRebind();
    }
    /**
     * Stores the value in unreadCount and sets bit 0x4, which updates the subtitle's text and
     * visibility.
     */
    @Override
    public void setPageIndex(Integer unreadCount) {
        this.unreadCount = unreadCount;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        requestRebind();
    }

    /**
     * Stores the value only; it sets no dirty bit and requests no rebind, so no view changes as a
     * result.
     */
    public void setShowScrollButton(Boolean show) {
        this.showScrollButton = show;
    }

    /** The search's count of matches (SearchCountObserver, kind 0). */
    public Integer counter;

    /**
     * Like setShowScrollButton, this only stores the value, without a dirty bit or rebind.
     */
    public void setCounter(Integer counter) {
        this.counter = counter;
    }

    /**
     * True while any bit remains, including the initial -1 before invalidateAll runs.
     */
    @Override
    public synchronized boolean hasPendingBindings() {
        return dirtyFlags != 0;
    }
    /**
     * Replaces the bits with 0x80 rather than ORing it in; every test in executeBindings includes
     * 0x80, so the next pass rewrites all bound views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Runs the pending updates against a local copy of the bits, so a setter called during the
     * pass marks its field again for the next pass instead of the mark being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads each variable once into a local for the rest of the pass.
        java.lang.Boolean isSelectedFlag = this.isSelectedFlag;
        java.lang.Boolean isOnline = this.isOnline;
        java.lang.Integer unreadCount = this.unreadCount;
        java.lang.Boolean isExpandedFlag = this.isExpandedFlag;
        java.lang.Boolean isEnabledFlag = this.isEnabledFlag;
        java.lang.Integer pageIndex = this.pageIndex;
        java.lang.Boolean isTyping = this.isTyping;

        boolean hasPage = false;
        java.lang.String pageIndexStr = null;
        java.lang.String titling1 = null;
        boolean hasUnread = false;
        // safeUnbox turns null into false, so a null isSelectedFlag makes float0 true.
        boolean float0 = (dirtyFlags & 0x81) != 0 ? !ViewDataBinding.safeUnbox(isSelectedFlag) : false;
        // Bit 0x4 or 0x80: for example, unreadCount 3 gives hasUnread true and text "3", while
        // null unboxes to 0 and gives false and "0".
        if ((dirtyFlags & 0x84) != 0) {
            int float1 = ViewDataBinding.safeUnbox(unreadCount);
            hasUnread = float1 > 0;
            titling1 = java.lang.String.valueOf(float1);
        }
        // 0xa2 covers pageIndex (0x20), isOnline (0x2) and all (0x80), because the title's
        // visibility depends on both values.
        if ((dirtyFlags & 0xa2) != 0) {
            int float2 = ViewDataBinding.safeUnbox(pageIndex);
            hasPage = float2 > 0;
            // Bits 0x200 and 0x100 live only in this local copy and record which way hasPage went,
            // for the visibility test below.
            dirtyFlags |= hasPage ? 0x200 : 0x100;
            // The title text depends only on pageIndex, so a change to isOnline alone skips
            // building the string.
            if ((dirtyFlags & 0xa0) != 0) {
                pageIndexStr = java.lang.String.valueOf(float2);
            }
        }
        boolean isTyping1 = false;
        // 0xd0 covers isTyping (0x40), isEnabledFlag (0x10) and all; 0x2000 records that isTyping
        // is false or null.
        if ((dirtyFlags & 0xd0) != 0) {
            isTyping1 = !ViewDataBinding.safeUnbox(isTyping);
            dirtyFlags |= isTyping1 ? 0x2000 : 0x1000;
        }
        // visibility ends up as hasPage and isOnline together: pageIndex 2 with isOnline true
        // gives true, while pageIndex 0 gives false whatever isOnline holds.
        boolean visibility = (dirtyFlags & 0x200) != 0 ? ViewDataBinding.safeUnbox(isOnline) : false;
        // enabled takes isEnabledFlag only when isTyping is not true; otherwise it stays false.
        boolean enabled = (dirtyFlags & 0x2000) != 0 ? ViewDataBinding.safeUnbox(isEnabledFlag) : false;
        if ((dirtyFlags & 0xa2) == 0 || !hasPage) {
            visibility = false;
        }
        int visibility1 = 0;
        // Example: isTyping false and isEnabledFlag true give View.VISIBLE for headerCard, while
        // isTyping true gives View.GONE whatever isEnabledFlag holds.
        if ((dirtyFlags & 0xd0) != 0) {
            if (!isTyping1) {
                enabled = false;
            }
            dirtyFlags |= enabled ? 0x800 : 0x400;
            visibility1 = enabled ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xd0) != 0) {
            this.headerCard.setVisibility(visibility1);
        }
        // emptyState receives isSelectedFlag as it is, and rootLayout receives its negation, with
        // null read as false.
        if ((dirtyFlags & 0x81) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.emptyState, isSelectedFlag);
            ChatUtilsKt.setVisibleIfTrue(this.rootLayout, float0);

        }
        if ((dirtyFlags & 0xa2) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.titleText, visibility);
        }
        // The title text is written only when pageIndex changed or everything was invalidated.
        if ((dirtyFlags & 0xa0) != 0) {
            TextViewBindingAdapter.setText(this.titleText, pageIndexStr);
        }
        if ((dirtyFlags & 0x84) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.subtitleText, hasUnread);
            TextViewBindingAdapter.setText(this.subtitleText, titling1);
        }
        // contentLayout receives isExpandedFlag still boxed, so the value may be null.
        if ((dirtyFlags & 0x88) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.contentLayout, isExpandedFlag);
        }
        // quoteCard follows isTyping, on bit 0x40 or 0x80.
        if ((dirtyFlags & 0xc0) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.quoteCard, isTyping);
        }
    }

    /**
     * Routes a property id to its setter, using the same ids the setters pass to
     * notifyPropertyChanged; any other id returns false, and a value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (47 == variableId) {
            setUnreadCount((Integer) variable);
        }
        else if (53 == variableId) {
            setOnline((Boolean) variable);
        }
        else if (56 == variableId) {
            setTyping((Boolean) variable);
        }
        else if (57 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (58 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (59 == variableId) {
            setExpanded((Boolean) variable);
        }
        else if (65 == variableId) {
            setPageIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
