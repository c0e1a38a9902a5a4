/*
 * Abstract paged-list adapter like the binding one, except that its hooks receive the whole view
 * holder, cast to VH, rather than just the binding. A full bind runs bindItem and flushes pending
 * bindings inside a try block, and logs under TAG instead of throwing when either fails. The
 * payload path has no such guard.
 */
package app.list.adapter;

import android.util.Log;

import androidx.databinding.ViewDataBinding;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

import java.util.List;

public abstract class PagedBindingAdapter<T, VH extends BindingViewHolder<ViewDataBinding>> extends PagedListAdapter<T, RecyclerView.ViewHolder>
{
    public static final String TAG;
    public final DiffUtil.ItemCallback<T> diffCallback;

    static {
        // The class literal is fixed, so every subclass logs under the tag PagedBindingAdapter.
        String simpleName = PagedBindingAdapter.class.getSimpleName();
        j.d(simpleName, "DataHolderPagedListAdapter::class.java.simpleName");
        TAG = simpleName;
    }

    public abstract void bindItem(VH holder, T item, int position);

    public abstract void bindItemWithPayloads(VH holder, T item, int position, List<? extends Object> payloads);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        VH holder = (VH) h;
        j.e(holder, "holder");
        int itemCount = getItemCount();
        if (position >= 0 && itemCount > position) {
            try {
                this.bindItem(holder, (T) this.getItem(position), position);
                ((ViewDataBinding)((BindingViewHolder) holder).getBinding()).executePendingBindings();
            } catch (Exception err) {
                // Any exception from bindItem or the flush ends up here and is only logged; the
                // row is not rebound.
                Log.w(TAG, "List count is changed");
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position, final List payloads)
    {
        VH holder = (VH) viewHolder;
        j.e(holder, "holder");
        j.e(payloads, "payloads");
        // After either branch the binding is flushed again. On the empty-payload path, the binding
        // is therefore flushed twice when the full bind succeeds.
        if (!payloads.isEmpty()) {
            T item = (T) this.getItem(position);
            this.bindItemWithPayloads(holder, item, position, payloads);
        } else {
            this.onBindViewHolder(viewHolder, position);
        }
        ((ViewDataBinding)((BindingViewHolder) viewHolder).getBinding()).executePendingBindings();
    }

    public PagedBindingAdapter(final DiffUtil.ItemCallback<T> diffCallback)
    {
        super(diffCallback);
        j.e(diffCallback, "diffCallback");
        this.diffCallback = diffCallback;
    }
}
