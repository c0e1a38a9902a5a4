package app.list.adapter;

import app.util.array.j;

import java.util.List;

public final class GenericDiffCallback<T> extends d1.w.b.l.b
{
    /**
     * a() delegates to isItemSame and b() to isContentSame. oldList must be non-null, and
     * positions must lie inside each list.
     */
    public final BaseRegionAdapter<T, ?> adapter;
    public final List<T> oldList;
    public final List<T> newList;

    public GenericDiffCallback(final BaseRegionAdapter<T, ?> adapter, final List<T> oldList, final List<T> newList)
    {
        this.adapter = adapter;
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public final boolean a(final int oldItemPosition, final int newItemPosition)
    {
        List<T> list = this.oldList;
        j.c(list);
        T oldItem = list.get(oldItemPosition);
        T newItem = this.newList.get(newItemPosition);
        return this.adapter.isItemSame(oldItem, newItem);
    }

    @Override
    public final int d()
    {
        return this.newList.size();
    }

    @Override
    public final boolean b(final int oldItemPosition, final int newItemPosition)
    {
        List<T> list = this.oldList;
        j.c(list);
        T oldItem = list.get(oldItemPosition);
        T newItem = this.newList.get(newItemPosition);
        return this.adapter.isContentSame(oldItem, newItem);
    }

    @Override
    public final int e()
    {
        List<T> list = this.oldList;
        j.c(list);
        return list.size();
    }
}
