/*
 * Binding for a video message item that maps the pinned, sent, edited, starred and timestamp
 * values onto view visibility and two texts. Each setter stores its value, ORs in its own dirty
 * bit, notifies its variable id and requests a rebind. executeBindings snapshots the bits, derives
 * booleans only for groups whose bits changed, and then applies each group. Edited and starred are
 * combined to decide which of two view pairs is shown. mapBindings fills 29 slots: 1 to 9 from
 * layout tags and 10 to 28 from viewIds.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.prirorio.messenger.ui.base.view.chat.TextDateView;

import rm.com.clocks.ClockImageView;

import app.chat.util.ChatUtilsKt;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemMessageVideoBinding extends MessageStatusBinding {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(com.prirorio.messenger.R.id.media_content, 10);
        viewIds.put(com.prirorio.messenger.R.id.imageBlock, 11);
        viewIds.put(com.prirorio.messenger.R.id.topBlurView, 12);
        viewIds.put(com.prirorio.messenger.R.id.imageAttachIV, 13);
        viewIds.put(com.prirorio.messenger.R.id.fileAction, 14);
        viewIds.put(com.prirorio.messenger.R.id.actionIcon, 15);
        viewIds.put(com.prirorio.messenger.R.id.progressAttach, 16);
        viewIds.put(com.prirorio.messenger.R.id.downloadAction, 17);
        viewIds.put(com.prirorio.messenger.R.id.downloadIcon, 18);
        viewIds.put(com.prirorio.messenger.R.id.countFile, 19);
        viewIds.put(com.prirorio.messenger.R.id.downloadProgress, 20);
        viewIds.put(com.prirorio.messenger.R.id.downloadProgressText, 21);
        viewIds.put(com.prirorio.messenger.R.id.compress_message, 22);
        viewIds.put(com.prirorio.messenger.R.id.statusIconBlock, 23);
        viewIds.put(com.prirorio.messenger.R.id.author, 24);
        viewIds.put(com.prirorio.messenger.R.id.legendText, 25);
        viewIds.put(com.prirorio.messenger.R.id.statusBlock_legend, 26);
        viewIds.put(com.prirorio.messenger.R.id.compress_message_legend, 27);
        viewIds.put(com.prirorio.messenger.R.id.statusIconBlock_legend, 28);
    }

    public final ConstraintLayout root;
    /**
     * Pending bits: 0x2 pinned, 0x8 sent, 0x20 starred, 0x40 edited, 0x80 timestamp and 0x100 full
     * rebind. Bits 0x200 to 0x1000 appear only in the local copy inside executeBindings, where
     * they record which branch the edited value took.
     */
    public long dirtyFlags = -1;

    public ItemMessageVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, viewIds));
    }

    private ItemMessageVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's order, not slot order. Each cast must
        // match the view type at that slot.
        super(bindingComponent, root, 0, (ImageView) bindings[15], (TextView) bindings[24],
                (ClockImageView) bindings[4], (ClockImageView) bindings[9], (TextView) bindings[22],
                (TextView) bindings[27], (TextView) bindings[19], (LinearLayout) bindings[17],
                (ImageView) bindings[18], (LinearLayout) bindings[20], (TextView) bindings[21],
                (TextView) bindings[6], (FrameLayout) bindings[14], (ImageView) bindings[13],
                (FrameLayout) bindings[11], (TextView) bindings[25], (RelativeLayout) bindings[10],
                (CircularProgressIndicator) bindings[16], (ImageView) bindings[3], (ImageView) bindings[8],
                (CardView) bindings[1], (RelativeLayout) bindings[26], (LinearLayout) bindings[23],
                (LinearLayout) bindings[28], (TextDateView) bindings[5], (TextView) bindings[2],
                (TextView) bindings[7], (ImageView) bindings[12]);
        // Clears the binding tags on the bound views now that they have been located.
        this.clockView.setTag(null);
        this.clockView2.setTag(null);
        this.pinnedText.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.starIcon.setTag(null);
        this.lockIcon.setTag(null);
        this.cardView.setTag(null);
        this.dateView.setTag(null);
        this.forwardText.setTag(null);
        this.timeView.setTag(null);
        root.setTag(com.prirorio.messenger.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean pinned = this.pinned;
        Boolean sent = this.sent;
        Boolean starred = this.starred;
        Boolean edited = this.edited;
        String timestamp = this.timestamp;
        boolean showClocks = false;
        // Any sent change or full rebind recomputes notSent. safeUnbox turns a null sent into
        // false, so a null value counts as not sent.
        boolean notSent = (dirtyFlags & 0x108L) != 0 ? !ViewDataBinding.safeUnbox(sent) : false;
        long editedDirty = dirtyFlags & 0x160L;
        boolean isEdited;
        // When edited, starred or a full rebind is pending, the edited result is recorded as local
        // bits: 0x400 and 0x1000 for true, 0x200 and 0x800 for false. Only the true case leaves a
        // bit inside the 0x1400 mask tested next.
        if (editedDirty != 0) {
            isEdited = ViewDataBinding.safeUnbox(edited);
            if (editedDirty != 0) {
                // the starred value is needed in both branches of the edited check
                if (isEdited) {
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                }
            }
        } else {
            isEdited = false;
        }
        long timestampDirty = dirtyFlags & 0x180L;
        boolean isStarred;
        boolean notStarred;
        // Starred is read only when edited was true. In the false case both starred booleans stay
        // false.
        if ((dirtyFlags & 0x1400L) != 0) {
            isStarred = ViewDataBinding.safeUnbox(starred);
            if ((dirtyFlags & 0x1000L) != 0) {
                notStarred = !isStarred;
            } else {
                notStarred = false;
            }
        } else {
            isStarred = false;
            notStarred = false;
        }
        long visibilityDirty = 0x160L & dirtyFlags;
        boolean showIcons;
        // Result of this block: the clock views show only when edited and starred are both true,
        // and starIcon and lockIcon show only when edited is true and starred is false. Example:
        // edited true and starred false give notStarred true, so showIcons becomes true and
        // showClocks takes isStarred, which is false.
        if (visibilityDirty != 0) {
            if (!isEdited) {
                isStarred = false;
            }
            if (isEdited) {
                showClocks = notStarred;
            }
            // showClocks is reused: it first carries the icons' result, then it is overwritten
            // with isStarred for the clock views.
            showIcons = showClocks;
            showClocks = isStarred;
        } else {
            showIcons = false;
        }
        if (visibilityDirty != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.clockView, showClocks);
            ChatUtilsKt.setVisibleIfTrue(this.clockView2, showClocks);
            ChatUtilsKt.setVisibleIfTrue(this.starIcon, showIcons);
            ChatUtilsKt.setVisibleIfTrue(this.lockIcon, showIcons);
        }
        // 0x102 is a pinned change or a full rebind; pinnedText follows pinned directly.
        if ((0x102L & dirtyFlags) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.pinnedText, pinned);
        }
        // cardView receives the negation of sent, and dateView receives sent exactly as stored,
        // null included.
        if ((dirtyFlags & 0x108L) != 0) {
            ChatUtilsKt.setVisibleIfTrue(this.cardView, notSent);
            ChatUtilsKt.setVisibleIfTrue(this.dateView, sent);
        }
        // 0x180 is a timestamp change or a full rebind. The same string goes to both text views.
        if (timestampDirty != 0) {
            TextViewBindingAdapter.setText(this.forwardText, timestamp);
            TextViewBindingAdapter.setText(this.timeView, timestamp);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 falls inside the 0x102, 0x108, 0x160 and 0x180 masks, so a full rebind applies
            // every view group.
            dirtyFlags = 0x100;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDelivered(Boolean delivered) {
    }

    @Override
    public void setRead(Boolean read) {
    }

    @Override
    public void setSent(Boolean sent) {
        this.sent = sent;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        // Property ids 20, 30, 34, 36 and 42 are the sent, pinned, edited, starred and timestamp
        // variables, matching the ids in setVariable.
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setFailed(Boolean failed) {
    }

    @Override
    public void setPinned(Boolean pinned) {
        this.pinned = pinned;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setEdited(Boolean edited) {
        this.edited = edited;
        synchronized (this) {
            // Edited and starred set different bits, but both fall inside the 0x160 mask, so
            // changing either one recomputes both view pairs.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    public void setStarred(Boolean starred) {
        this.starred = starred;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public void setTimestamp(String value) {
        this.timestamp = value;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setSent((Boolean) variable);
        }
        else if (30 == variableId) {
            setPinned((Boolean) variable);
        }
        else if (34 == variableId) {
            setEdited((Boolean) variable);
        }
        else if (36 == variableId) {
            setStarred((Boolean) variable);
        }
        else if (42 == variableId) {
            setTimestamp((String) variable);
        }
        else {
            // Any id other than the five above returns false. A value of the wrong type for one of
            // those five fails its cast.
            variableSet = false;
        }
        return variableSet;
    }
}
