/*
 * Adapter for a strip of sticker sets whose rows carry a selection flag. Each row is a
 * StickerSetInfo pairing a set with its isSelected flag; rows without a set get view type 0, the
 * rest type 1. Click handlers call back into selectStickerSet, which finds the first row already
 * marked, clears it and notifies its position, then marks the clicked holder and notifies that
 * position, so only those rows redraw.
 */
package app.chat.adapter;

import androidx.databinding.ViewDataBinding;

import java.util.Iterator;
import java.util.List;

import app.list.adapter.BaseStickerSetAdapter;
import androidx.databinding.DataBindingComponent;
import kotlin.jvm.internal.Intrinsics;
import sticker.model.StickerSetFull;

public final class StickerSetAdapter extends BaseStickerSetAdapter<StickerSetAdapter.StickerSetInfo, ViewDataBinding> {
    public final DataBindingComponent dataBindingComponent;
    /**
     * Receiver for set clicks; both click handlers check it for null before calling it.
     */
    public final StickerSetClickListener listener;

    /**
     * Row model. isSelected is mutable and changed in place by selectStickerSet, so a row's equals
     * and hashCode results change with its selection.
     */
    public static final class StickerSetInfo {
        public final StickerSetFull stickerSet;
        public boolean isSelected;

        /**
         * Placeholder row with no set, which getItemViewType maps to type 0.
         */
        public StickerSetInfo() {
            this.stickerSet = null;
            this.isSelected = false;
        }

        public StickerSetInfo(StickerSetFull stickerSet, boolean isSelected) {
            this.stickerSet = stickerSet;
            this.isSelected = isSelected;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof StickerSetInfo) {
                    StickerSetInfo stickerSetInfo = (StickerSetInfo) obj;
                    return Intrinsics.areEqual(this.stickerSet, stickerSetInfo.stickerSet) && this.isSelected == stickerSetInfo.isSelected;
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            StickerSetFull stickerSetFull = this.stickerSet;
            // Example: a set hashing to 5 gives 5*31+1 = 156 when selected and 155 when not; a
            // null set that is not selected gives 0.
            int hashCode = (stickerSetFull != null ? stickerSetFull.hashCode() : 0) * 31;
            int selectedHash = this.isSelected ? 1 : 0;
            return hashCode + (selectedHash != 0 ? 1 : selectedHash);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("StickerSetInfo(stickerSet=");
            builder.append(this.stickerSet);
            builder.append(", isSelected=");
            builder.append(this.isSelected);
            builder.append(")");
            return builder.toString();
        }
    }

    public interface StickerSetClickListener {
        void onStickerSetClick(StickerSetFull stickerSet);
    }

    public StickerSetAdapter(DataBindingComponent dataBindingComponent, StickerSetClickListener listener) {
        this.dataBindingComponent = dataBindingComponent;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        StickerSetInfo info = getItem(position);
        // A null item and an item with a null set both give type 0.
        return (info != null ? info.stickerSet : null) == null ? 0 : 1;
    }

    // Clears the previous selection and marks the given holder as selected.
    public final void selectStickerSet(int position, StickerSetInfo holder) {
        // Finds the index of the first row whose isSelected is true: -1 when none is, and null
        // when there is no item list yet.
        List<StickerSetInfo> items = this.items;
        Integer selectedIndex;
        if (items != null) {
            Iterator<StickerSetInfo> iterator = items.iterator();
            int index = 0;
            while (true) {
                if (iterator.hasNext()) {
                    if (!iterator.next().isSelected) {
                        index++;
                        continue;
                    }
                } else {
                    index = -1;
                }
                selectedIndex = index;
                break;
            }
        } else {
            selectedIndex = null;
        }
        if (selectedIndex != null) {
            // Example: with five rows and row 2 marked, row 2 is cleared and notified; a -1 result
            // from a list with no marked row skips this block.
            int count = getItemCount();
            int intValue = selectedIndex;
            // The old selection is cleared only when its index is at least 0 and below getItemCount().
            if (intValue >= 0 && count > intValue) {
                StickerSetInfo selected = getItem(selectedIndex);
                if (selected != null) {
                    selected.isSelected = false;
                }
                notifyItemChanged(selectedIndex);
            }
        }
        // The holder is marked even when it is the row just cleared, so clicking the selected set
        // keeps it selected. position is only used for the notification, so it must be holder's
        // index for the right row to redraw.
        holder.isSelected = true;
        notifyItemChanged(position);
    }
}
