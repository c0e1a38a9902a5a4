package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

import androidx.recyclerview.widget.ListUpdateCallback;

/**
 * Forwards each callback to the adapter's notify method with the same arguments in the same order, doing no range
 * or count checks of its own.
 */
public final class AdapterUpdateCallback implements ListUpdateCallback
{
    public RecyclerView.Adapter<?> adapter;

    public AdapterUpdateCallback(final RecyclerView.Adapter<?> mAdapter)
    {
        j.e(mAdapter, "mAdapter");

        adapter = mAdapter;
    }

    @Override
    public final void onRemoved(final int position, final int count)
    {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onInserted(final int position, final int count)
    {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public final void onMoved(final int fromPosition, final int toPosition)
    {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(final int position, final int count, final Object payload)
    {
        adapter.notifyItemRangeChanged(position, count, payload);
    }

}
