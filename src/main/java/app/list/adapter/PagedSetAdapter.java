package app.list.adapter;

import androidx.databinding.ViewDataBinding;

import app.util.array.j;

import java.util.HashSet;

/**
 * Adds no binding behavior of its own. Binding and error handling all come from
 * PagedBindingAdapter.
 */
public abstract class PagedSetAdapter<T, VH extends BindingViewHolder<ViewDataBinding>> extends PagedBindingAdapter<T, VH>
{

    public PagedSetAdapter(final d1.w.b.l.d<T> diffCallback)
    {
        super(diffCallback);
        j.e(diffCallback, "diffCallback");
        new HashSet<>();
        new HashSet<>();
    }
}
