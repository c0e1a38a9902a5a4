package app.list.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

import d1.w.b.s;

/**
 * Forwards each callback to adapter.a_4 with the same arguments in the same order, doing no range
 * or count checks of its own.
 */
public final class AdapterUpdateCallback implements s
{
    public RecyclerView.e<?> adapter;

    public AdapterUpdateCallback(final RecyclerView.e<?> mAdapter)
    {
        j.e(mAdapter, "mAdapter");

        adapter = mAdapter;
    }

    @Override
    public final void a(final int position, final int count)
    {
        adapter.a_4.f(position, count);
    }

    @Override
    public final void b(final int position, final int count)
    {
        adapter.a_4.c(position, count);
    }

    @Override
    public final void c(final int fromPosition, final int toPosition)
    {
        adapter.a_4.e(fromPosition, toPosition);
    }

    @Override
    public final void d(final int position, final int count, final Object payload)
    {
        adapter.a_4.d(position, count, payload);
    }

}
