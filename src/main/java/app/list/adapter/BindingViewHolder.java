/*
 * Holds a data binding and hands its root view to RecyclerView as the item view; the binding stays
 * reachable through the field or getBinding().
 */
package app.list.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder
{
    public T binding;

    public BindingViewHolder(T binding)
    {
        super(binding.getRoot());
        j.e(binding, "binding");
        this.binding = binding;
    }

    public final T getBinding()
    {
        return binding;
    }
}
