/*
 * Concrete binding for a chat list row that has no variables and no observed fields. Every value
 * it writes comes from constants: null, false and the number 0. invalidateAll() sets the
 * full-refresh bit 0x100. Each output mask pairs one low bit with 0x100, so a full refresh writes
 * every view. The name and last-seen texts get null, the subtitle is hidden with the text "0", and
 * the status and check icons are hidden. The avatar, unread and online views are shown or hidden
 * through setVisibleIfTrue, and the map icon's visibility is decided by GroupType.FOLDER.
 */
package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.maps.MapView;
import com.prirorio.messenger.R;

import app.chat.util.ChatUtilsKt;
import app.roster.GroupType;
import app.util.array.j;

public class ItemChatListBinding extends ChatListItemBinding {

    public final TextView lastSeenText;

    /**
     * Slots 10 to 14 come from view ids; slots 0 to 9 have no entry, and the private constructor
     * reads them and clears their plain tags.
     */
    public static final SparseIntArray idIndexes = new SparseIntArray();
    static {
        idIndexes.put(R.id.chatListItemAvatarRL, 10);
        idIndexes.put(R.id.chatListItemAvatarIV, 11);
        idIndexes.put(R.id.mapNearby, 12);
        idIndexes.put(R.id.map, 13);
        idIndexes.put(R.id.chatListItemNameTV, 14);
    }

    public long dirtyFlags = -1L;

    public ItemChatListBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots, one more than the highest index, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, idIndexes));
    }

    // Receives the views of the layout, indexed by their binding slot
    private ItemChatListBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slots map to base parameters in order; for example, nameText receives slot 8,
        // avatarBlock slot 3 and mapIcon slot 9.
        super(bindingComponent, root, 0, (RelativeLayout) (objects[0]), (ImageView) (objects[11]), (RelativeLayout) (objects[10]), (TextView) (objects[14]), (TextView) (objects[8]), (RelativeLayout) (objects[3]), (TextView) (objects[7]), (RelativeLayout) (objects[1]), (ImageView) (objects[5]), (ImageView) (objects[6]), (ImageView) (objects[4]), (MapView) (objects[13]), (CardView) (objects[12]), (ImageView) (objects[9]));
        this.avatarRoot.setTag(null);
        this.nameText.setTag(null);
        this.avatarBlock.setTag(null);
        this.subtitleText.setTag(null);
        this.unreadBlock.setTag(null);
        this.onlineIcon.setTag(null);
        this.statusIcon.setTag(null);
        this.checkIcon.setTag(null);
        // The view in slot 2 is held only by this subclass, not by the base.
        this.lastSeenText = (TextView) (objects[2]);
        this.lastSeenText.setTag(null);
        this.mapIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is the full-refresh bit 0x100.
            this.dirtyFlags = 256L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int attributeId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Stays FALSE, so the avatar and unread blocks are always passed false.
        Boolean labelNearby = Boolean.FALSE;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Mask 0x102 pairs bit 0x2 with the full-refresh bit. For example, after invalidateAll() the flags are
        // 0x100, and 0x100 & 0x102 = 0x100, which is nonzero.
        long subtitleDirty = dirtyFlags & 0x102L;
        boolean isNearby;
        String schedulesCountText;
        if (subtitleDirty != 0L) {
            // safeUnbox of a null Boolean gives false, so isNearby is false and the 0x800 branch
            // is taken.
            isNearby = safeUnbox((Boolean) null);
            if (subtitleDirty != 0L) {
                if (isNearby) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // When written, the subtitle text is always "0".
            schedulesCountText = String.valueOf(0);
        } else {
            schedulesCountText = null;
            isNearby = false;
        }
        int showMapIcon = 1;
        // folderMissing is 1 only when bit 0x800 was just set and GroupType.FOLDER is null.
        int folderMissing = (0x800L & dirtyFlags) != 0L && GroupType.FOLDER == null ? 1 : 0;
        long mapIconDirty = dirtyFlags & 0x102L;
        int mapIconVisibility;
        // For a full refresh isNearby is false, so showMapIcon takes folderMissing: 0 gives 8
        // (View.GONE) and 1 gives 0 (View.VISIBLE).
        if (mapIconDirty != 0L) {
            if (!isNearby) {
                showMapIcon = folderMissing;
            }
            if (mapIconDirty != 0L) {
                // Records which branch was taken: 0x400 when the icon is shown, 0x200 when hidden.
                dirtyFlags |= showMapIcon != 0 ? 1024L : 512L;
            }
            if (showMapIcon == 0) {
                mapIconVisibility = 8;
            } else {
                mapIconVisibility = 0;
            }
        } else {
            mapIconVisibility = 0;
        }
        // Nothing in this class sets the low bits, so in practice each block below runs only on a
        // full refresh.
        if ((0x140L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, null);
        }
        if ((0x110L & dirtyFlags) != 0L) {
            ChatUtilsKt.setVisibleIfTrue(this.avatarBlock, labelNearby);
        }
        if ((0x102L & dirtyFlags) != 0L) {
            // The subtitle is hidden and its text set in the same pass.
            ChatUtilsKt.setVisibleIfTrue(this.subtitleText, false);
            TextViewBindingAdapter.setText(this.subtitleText, schedulesCountText);
            this.mapIcon.setVisibility(mapIconVisibility);
        }
        if ((0x180L & dirtyFlags) != 0L) {
            ChatUtilsKt.setVisibleIfTrue(this.unreadBlock, labelNearby);
        }
        if ((0x104L & dirtyFlags) != 0L) {
            // Passes null as the visibility value.
            ChatUtilsKt.setVisibleIfTrue(this.onlineIcon, null);
        }
        if ((0x120L & dirtyFlags) != 0L) {
            View statusView = this.statusIcon;
            j.e(statusView, "view");
            // The status icon is hidden on every full refresh.
            statusView.setVisibility(View.GONE);
        }
        if ((0x108L & dirtyFlags) != 0L) {
            // The check icon is disabled as well as hidden
            View checkView = this.checkIcon;
            j.e(checkView, "view");
            checkView.setEnabled(false);
            checkView.setVisibility(View.GONE);
        }
        if ((dirtyFlags & 0x101L) != 0L) {
            // The last-seen text, from slot 2, is set to null.
            TextViewBindingAdapter.setText(this.lastSeenText, null);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
