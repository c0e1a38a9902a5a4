/*
 * DiffUtil callback that compares two fixed lists of T by position for
 * BaseRegionAdapter.submitList. submitList builds it from the captured old and new lists and runs
 * calculateDiff on a background thread.
 */
package app.list.adapter;

import androidx.recyclerview.widget.DiffUtil;

import app.util.array.j;

import java.util.List;

public final class GenericDiffCallback<T> extends DiffUtil.Callback
{
    /**
     * Each check is answered by the adapter's method of the same name. oldList must be non-null, and
     * positions must lie inside each list.
     */
    public final BaseRegionAdapter<T, ?> adapter;
    /**
     * Read on the diff thread while the adapter may move on. The adapter leaves this list
     * untouched because its setItems swaps in a new list instead of clearing this one.
     */
    public final List<T> oldList;
    public final List<T> newList;

    public GenericDiffCallback(final BaseRegionAdapter<T, ?> adapter, final List<T> oldList, final List<T> newList)
    {
        this.adapter = adapter;
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition)
    {
        List<T> list = this.oldList;
        j.c(list);
        // Positions come from DiffUtil and fall within 0..getOldListSize()-1 and
        // 0..getNewListSize()-1.
        T oldItem = list.get(oldItemPosition);
        T newItem = this.newList.get(newItemPosition);
        return this.adapter.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public final int getNewListSize()
    {
        return this.newList.size();
    }

    @Override
    public final boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition)
    {
        List<T> list = this.oldList;
        j.c(list);
        T oldItem = list.get(oldItemPosition);
        T newItem = this.newList.get(newItemPosition);
        return this.adapter.areContentsTheSame(oldItem, newItem);
    }

    @Override
    public final int getOldListSize()
    {
        List<T> list = this.oldList;
        j.c(list);
        return list.size();
    }
}
