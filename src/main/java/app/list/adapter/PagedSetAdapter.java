/*
 * Abstract paged adapter that passes its item callback up to PagedBindingAdapter and adds no
 * fields or bind behaviour of its own.
 */
package app.list.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;

import app.util.array.j;

import java.util.HashSet;

public abstract class PagedSetAdapter<T, VH extends BindingViewHolder<ViewDataBinding>> extends PagedBindingAdapter<T, VH>
{

    public PagedSetAdapter(final DiffUtil.ItemCallback<T> diffCallback)
    {
        super(diffCallback);
        j.e(diffCallback, "diffCallback");
        new HashSet<>();
        new HashSet<>();
    }
}
