/*
 * DiffUtil callback for StickerDiffTask that reads the task's old and new StickerSetInfo lists by
 * position. Rows count as the same item when j.a returns true for the stickerSetId of their inner
 * StickerSet. Rows count as unchanged when j.a returns true for their upload fields. A row without
 * a stickerSet or without an inner StickerSet contributes null.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.chat.adapter.StickerSetAdapter;
import sticker.model.StickerSetFull;

import app.util.array.j;

import java.util.List;

public final class StickerDiffCallback extends DiffUtil.Callback
{
    public final StickerDiffTask diffTask;

    public StickerDiffCallback(final StickerDiffTask diffTask)
    {
        this.diffTask = diffTask;
    }

    @Override
    public final int getOldListSize()
    {
        List<StickerSetAdapter.StickerSetInfo> list = diffTask.oldList;
        j.c(list);
        return list.size();
    }

    @Override
    public final int getNewListSize()
    {
        return diffTask.newList.size();
    }

    @Override
    public final boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition)
    {
        List<StickerSetAdapter.StickerSetInfo> list = diffTask.oldList;
        j.c(list);
        StickerSetAdapter.StickerSetInfo oldItem = list.get(oldItemPosition);
        StickerSetAdapter.StickerSetInfo newItem = diffTask.newList.get(newItemPosition);
        j.e(oldItem, "oldItem");
        j.e(newItem, "newItem");

        StickerSetFull stickerSet = oldItem.stickerSet;
        // Example: an item whose stickerSet is null, or whose stickerSet.stickerSet is null,
        // yields null here, and j.a is then given null for this side.
        Integer stickerSetId = stickerSet == null || stickerSet.stickerSet == null ? null : stickerSet.stickerSet.stickerSetId;

        StickerSetFull stickerSet2 = newItem.stickerSet;
        return j.a(stickerSetId, stickerSet2 != null && stickerSet2.stickerSet != null ? stickerSet2.stickerSet.stickerSetId : null);
    }

    @Override
    public final boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition)
    {
        List<StickerSetAdapter.StickerSetInfo> list = this.diffTask.oldList;
        j.c(list);
        StickerSetAdapter.StickerSetInfo oldItem = list.get(oldItemPosition);
        StickerSetAdapter.StickerSetInfo newItem = diffTask.newList.get(newItemPosition);
        j.e(oldItem, "oldItem");
        j.e(newItem, "newItem");

        StickerSetFull stickerSet = oldItem.stickerSet;
        // Only upload is compared, so a change to any other field of the set reports no content
        // change and triggers no rebind.
        String upload = stickerSet == null || stickerSet.stickerSet == null ? null : stickerSet.stickerSet.upload;

        StickerSetFull stickerSet2 = newItem.stickerSet;
        return j.a(upload, stickerSet2 != null && stickerSet2.stickerSet != null ? stickerSet2.stickerSet.upload : null);
    }
}
