/*
 * Abstract RecyclerView adapter over a local list of T whose rows are data-binding views built by
 * createBinding and filled by bindItem. submitList is the entry point. It either installs the list
 * at once, or diffs old against new on the thread-pool executor through GenericDiffCallback, which
 * asks this adapter's areItemsTheSame and areContentsTheSame. It then copies the new list in with
 * setItems and sends the changes through AdapterUpdateCallback. The version counter, shared with
 * each pending diff, lets only the newest submission land.
 */
package app.list.adapter;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRegionAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Null until the first non-null list is submitted; getItemCount and getItem treat null as
     * empty. setItems replaces this list rather than mutating it.
     */
    public List<T> items;
    /**
     * Bumped on every submitList call, including null-to-null. A diff applies only if this still
     * equals the value it captured.
     */
    public int version;

    public abstract V createBinding(ViewGroup viewGroup, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        BindingViewHolder<V> holder = (BindingViewHolder<V>) h;
        j.e(holder, "holder");
        List<T> items = this.items;
        // Positions outside 0..getItemCount()-1 are skipped, leaving the view unchanged.
        if (items != null && position >= 0 && position < getItemCount()) {
            T item = this.items.get(position);
            bindItem(holder.binding, item);
            holder.binding.executePendingBindings();
        }
    }

    public abstract void bindItem(V binding, T item);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position, List payloads)
    {
        BindingViewHolder<V> holder = (BindingViewHolder<V>) h;
        j.e(holder, "holder");
        j.e(payloads, "payloads");
        // With payloads, bindItemWithPayloads gets its item from getItem, which returns null for
        // an out-of-range position. Without payloads, the full bind path with its range check
        // runs.
        if (!payloads.isEmpty()) {
            T item = getItem(position);
            bindItemWithPayloads(holder.binding, item, position, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public abstract void bindItemWithPayloads(V binding, T item, int position, List<Object> payloads);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        j.e(parent, "parent");
        V binding = createBinding(parent, viewType);
        return new BindingViewHolder<>(binding);
    }

    @SuppressLint("StaticFieldLeak")
    public final void submitList(final List<T> newList)
    {
        // Example: submitList(A) starts a diff as generation 3, then submitList(B) makes it 4.
        // When A's diff finishes, 3 != 4, so it is discarded and only B's result is applied.
        int generation = ++this.version;
        final List<T> oldList = this.items;
        if (oldList == null) {
            if (newList == null) {
                return;
            }
            // First list: there is nothing to diff against, so the copy is installed at once and
            // the whole view is refreshed.
            setItems(newList);
            notifyDataSetChanged();
        } else if (newList == null) {
            j.c(oldList);
            int itemCount = oldList.size();
            // Clearing to null reports removal of all old rows. Example: with 5 rows, notifyItemRangeRemoved(0, 5)
            // is sent, and getItemCount() then returns 0.
            this.items = null;
            notifyItemRangeRemoved(0, itemCount);
        } else {
            (new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
                @Override
                public DiffUtil.DiffResult doInBackground(Void[] voids)
                {
                    j.e(voids, "voids");
                    DiffUtil.DiffResult result = DiffUtil.calculateDiff(new GenericDiffCallback<>(BaseRegionAdapter.this, oldList, newList), true);
                    j.d(result, "DiffUtil.calculateDiff(o\u2026                       })");
                    return result;
                }

                @Override
                public void onPostExecute(DiffUtil.DiffResult diffResult)
                {
                    j.e(diffResult, "diffResult");
                    // Results of a diff superseded by a newer list are dropped
                    if (generation == BaseRegionAdapter.this.version) {
                        BaseRegionAdapter.this.setItems(newList);
                        diffResult.dispatchUpdatesTo(new AdapterUpdateCallback(BaseRegionAdapter.this));
                    }
                }
            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }

    @Override
    public int getItemCount()
    {
        List<T> items = this.items;
        return items == null ? 0 : items.size();
    }

    public abstract boolean areItemsTheSame(T item1, T item2);

    public abstract boolean areContentsTheSame(T item1, T item2);

    public final T getItem(final int position)
    {
        List<T> items = this.items;
        if (items != null && position >= 0 && position < items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    /**
     * Same rules as the sticker adapter, except that a fresh list is installed on each call: entries
     * copied, non-null argument, and passing this.items itself empties it.
     */
    public final void setItems(final List<? extends T> items)
    {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            j.c(this.items);
            boolean same = items == this.items;
            this.items = new ArrayList<>();
            if (same) {
                return;
            }
        }
        List<T> items2 = this.items;
        j.c(items2);
        j.c(items);
        items2.addAll(items);
    }
}
