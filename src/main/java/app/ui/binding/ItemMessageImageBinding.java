/*
 * Binds an image message row. mapBindings fills 29 slots and the private constructor hands them to
 * ChatMessageBinding. Five variables drive the view state, and each setter stores its value, ORs
 * its own dirty bit, notifies its id and requests a rebind. invalidateAll sets 0x100 alone.
 * executeBindings snapshots and clears the flags, derives extra local bits from showError, then
 * updates the pinned, card and date, clock and retry, and caption and link views whose masks
 * match.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.chat.util.ChatUtilsKt;

import com.prirorio.messenger.R;

public class ItemMessageImageBinding extends ChatMessageBinding {

    public final ConstraintLayout mboundView0;

    /**
     * Slots 1 to 9 have no entry here but are still read by the private constructor.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.media_content, 10);
        VIEW_IDS.put(R.id.imageBlock, 11);
        VIEW_IDS.put(R.id.topBlurView, 12);
        VIEW_IDS.put(R.id.imageAttachIV, 13);
        VIEW_IDS.put(R.id.downloadAction, 14);
        VIEW_IDS.put(R.id.downloadIcon, 15);
        VIEW_IDS.put(R.id.countFile, 16);
        VIEW_IDS.put(R.id.downloadProgress, 17);
        VIEW_IDS.put(R.id.downloadProgressText, 18);
        VIEW_IDS.put(R.id.fileAction, 19);
        VIEW_IDS.put(R.id.actionIcon, 20);
        VIEW_IDS.put(R.id.progressAttach, 21);
        VIEW_IDS.put(R.id.compress_message, 22);
        VIEW_IDS.put(R.id.statusIconBlock, 23);
        VIEW_IDS.put(R.id.author, 24);
        VIEW_IDS.put(R.id.legendText, 25);
        VIEW_IDS.put(R.id.statusBlock_legend, 26);
        VIEW_IDS.put(R.id.compress_message_legend, 27);
        VIEW_IDS.put(R.id.statusIconBlock_legend, 28);
    }

    public ItemMessageImageBinding(DataBindingComponent bindingComponent, View root) {
        // Twenty-nine slots cover indices 0 through 28, the highest entry being
        // statusIconBlock_legend.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, VIEW_IDS));
    }

    private ItemMessageImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) bindings[20],
                (android.widget.TextView) bindings[24],
                (rm.com.clocks.ClockImageView) bindings[4],
                (rm.com.clocks.ClockImageView) bindings[9],
                (android.widget.TextView) bindings[22],
                (android.widget.TextView) bindings[27],
                (android.widget.TextView) bindings[16],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.ImageView) bindings[15],
                (android.widget.LinearLayout) bindings[17],
                (android.widget.TextView) bindings[18],
                (android.widget.TextView) bindings[6],
                (android.widget.FrameLayout) bindings[19],
                (android.widget.ImageView) bindings[13],
                (android.widget.FrameLayout) bindings[11],
                (android.widget.TextView) bindings[25],
                (android.widget.RelativeLayout) bindings[10],
                (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[21],
                (android.widget.ImageView) bindings[3],
                (android.widget.ImageView) bindings[8],
                (androidx.cardview.widget.CardView) bindings[1],
                (android.widget.RelativeLayout) bindings[26],
                (android.widget.LinearLayout) bindings[23],
                (android.widget.LinearLayout) bindings[28],
                (com.prirorio.messenger.ui.base.view.chat.TextDateView) bindings[5],
                (android.widget.TextView) bindings[2],
                (android.widget.TextView) bindings[7],
                (android.widget.ImageView) bindings[12]
        );
        // Apart from the root ConstraintLayout, these are exactly the views executeBindings writes
        // to.
        this.clockView.setTag(null);
        this.statusClock.setTag(null);
        this.pinnedView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.retryIcon.setTag(null);
        this.errorIcon.setTag(null);
        this.cardView.setTag(null);
        this.dateView.setTag(null);
        this.captionView.setTag(null);
        this.linkView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setShowStatus(Boolean ShowStatus) {
        this.showStatus = ShowStatus;
        synchronized (this) {
            // showStatus owns bit 0x8, tested through the 0x108 mask for cardView and dateView.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);

        requestRebind();
    }

    @Override
    public void setShowAvatar(Boolean ShowAvatar) {
    }

    @Override
    public void setShowClock(Boolean ShowClock) {
    }

    @Override
    public void setShowTime(Boolean ShowTime) {
    }

    @Override
    public void setShowPinned(Boolean ShowPinned) {
        this.showPinned = ShowPinned;
        synchronized (this) {
            // showPinned owns bit 0x2, tested through the 0x102 mask for pinnedView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);

        requestRebind();
    }

    @Override
    public void setShowError(Boolean ShowError) {
        this.showError = ShowError;
        synchronized (this) {
            // showError owns bit 0x40, part of the 0x160 mask that recomputes the clock and retry
            // icons.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(34);

        requestRebind();
    }

    @Override
    public void setIncoming(Boolean Incoming) {
        this.incoming = Incoming;
        synchronized (this) {
            // incoming owns bit 0x20 in the same 0x160 mask, so changing direction alone also
            // reruns the error logic.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(36);

        requestRebind();
    }

    @Override
    public void setSenderName(String SenderName) {
        this.senderName = SenderName;
        synchronized (this) {
            // senderName owns bit 0x80, tested through the 0x180 mask for captionView and
            // linkView.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(42);

        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 falls inside every mask in executeBindings, so one invalidation rewrites all
            // bound views.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The fields are read after the flags are cleared; a setter running mid-pass sets its
            // bit again and requests another rebind.
            mDirtyFlags = 0;
        }
        Boolean showPinned = this.showPinned;
        Boolean showStatus = this.showStatus;
        Boolean incoming = this.incoming;
        Boolean showError = this.showError;
        String senderName = this.senderName;
        boolean visible = false;
        // safeUnbox turns a null Boolean into false, so a null showStatus makes the card visible;
        // showStatus true hides it.
        boolean cardVisible = (dirtyFlags & 0x108L) != 0L ? !ViewDataBinding.safeUnbox(showStatus) : false;
        // the clock views show for an incoming error, the retry views for an outgoing one
        long errorFlags = dirtyFlags & 0x160L;
        boolean errorShown;
        if (errorFlags != 0L) {
            errorShown = ViewDataBinding.safeUnbox(showError);
            if (errorFlags != 0L) {
                if (errorShown) {
                    // These bits live only in the local copy. 0x400 and 0x1000 are tested further
                    // down through 0x1400 and 0x1000, so incoming is read only when an error is
                    // shown.
                    dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                }
            }
        } else {
            errorShown = false;
        }
        long senderNameFlags = dirtyFlags & 0x180L;
        boolean isIncoming;
        boolean notIncoming;
        // When no error is shown both booleans stay false, so the incoming value never reaches the
        // icons.
        if ((dirtyFlags & 0x1400L) != 0L) {
            isIncoming = ViewDataBinding.safeUnbox(incoming);
            if ((dirtyFlags & 0x1000L) != 0L) {
                notIncoming = !isIncoming;
            } else {
                notIncoming = false;
            }
        } else {
            isIncoming = false;
            notIncoming = false;
        }
        long visibilityFlags = 0x160L & dirtyFlags;
        boolean retryVisible;
        if (visibilityFlags != 0L) {
            // Example: showError true and incoming false give notIncoming true, so retryVisible is
            // true and visible false, showing the retry and error icons and hiding both clocks.
            // With showError false every icon here is hidden.
            if (!errorShown) {
                isIncoming = false;
            }
            if (errorShown) {
                visible = notIncoming;
            }
            // retryVisible has to be captured before visible is reused for the clock views.
            retryVisible = visible;
            visible = isIncoming;
        } else {
            retryVisible = false;
        }
        if (visibilityFlags != 0L) {
            ChatUtilsKt.setVisible(this.clockView, visible);
            ChatUtilsKt.setVisible(this.statusClock, visible);
            ChatUtilsKt.setVisible(this.retryIcon, retryVisible);
            ChatUtilsKt.setVisible(this.errorIcon, retryVisible);
        }
        if ((0x102L & dirtyFlags) != 0L) {
            // The 0x102 mask fires on showPinned changes and on invalidateAll.
            ChatUtilsKt.setVisible(this.pinnedView, showPinned);
        }
        if ((dirtyFlags & 0x108L) != 0L) {
            ChatUtilsKt.setVisible(this.cardView, cardVisible);
            // cardView takes the negated value, so for a non-null showStatus the card and the date
            // view are shown alternately.
            ChatUtilsKt.setVisible(this.dateView, showStatus);
        }
        if (senderNameFlags != 0L) {
            // Both views receive the same sender name.
            TextViewBindingAdapter.setText(this.captionView, senderName);
            TextViewBindingAdapter.setText(this.linkView, senderName);
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object object, int fieldType) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 20, 30, 34, 36 and 42 match those each setter passes to notifyPropertyChanged.
        if (20 == variableId) {
            setShowStatus((Boolean) variable);
        }
        else if (30 == variableId) {
            setShowPinned((Boolean) variable);
        }
        else if (34 == variableId) {
            setShowError((Boolean) variable);
        }
        else if (36 == variableId) {
            setIncoming((Boolean) variable);
        }
        else if (42 == variableId) {
            setSenderName((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
