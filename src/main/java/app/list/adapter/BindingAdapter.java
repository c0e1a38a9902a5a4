/*
 * Abstract paged-list adapter whose view holders wrap data-binding objects. onCreateViewHolder
 * delegates to createBinding and wraps the result in a BindingViewHolder. Binding delegates to
 * bindItem or bindItemWithPayloads with the binding, the item and its position. Item identity and
 * change detection come from the DiffUtil.ItemCallback passed to the paging base class.
 */
package app.list.adapter;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

import java.util.List;

public abstract class BindingAdapter<T, V extends ViewDataBinding> extends PagedListAdapter<T, RecyclerView.ViewHolder>
{
    public BindingViewHolder<V> createBindingViewHolder(final ViewGroup parent, final int viewType)
    {
        j.e(parent, "parent");
        V binding = this.createBinding(parent, viewType);
        return new BindingViewHolder<>(binding);
    }

    public BindingAdapter(final DiffUtil.ItemCallback<T> diffCallback)
    {
        super(diffCallback);
        j.e(diffCallback, "diffCallback");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        return this.createBindingViewHolder(parent, viewType);
    }

    public abstract V createBinding(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        BindingViewHolder<V> holder = (BindingViewHolder<V>) h;
        j.e(holder, "holder");
        int itemCount = this.getItemCount();
        // Positions outside 0..getItemCount()-1 are skipped so the holder keeps its previous contents. Within
        // range, executePendingBindings() runs after every bindItem.
        if (position >= 0 && itemCount > position) {
            // getItem comes from PagedListAdapter, which returns null for a placeholder that is
            // not loaded yet, so bindItem must accept a null item.
            T item = (T) this.getItem(position);
            this.bindItem(holder.binding, item, position);
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, List payloads)
    {
        BindingViewHolder<V> holder = (BindingViewHolder<V>) h;
        j.e(holder, "holder");
        j.e(payloads, "payloads");
        // Non-empty payloads take the partial path, which makes no executePendingBindings call
        // here and does no range check, so the subclass handles any flush itself.
        if (!payloads.isEmpty()) {
            T item = (T) this.getItem(position);
            this.bindItemWithPayloads(holder.binding, item, position, payloads);
        } else {
            this.onBindViewHolder(holder, position);
        }
    }

    public abstract void bindItem(final V binding, final T item, int position);

    public abstract void bindItemWithPayloads(final V binding, final T item, int position, List<?> payloads);
}
