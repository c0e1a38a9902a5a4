package app.list.adapter;

import android.util.Log;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.util.array.j;

import java.util.List;

public abstract class PagedBindingAdapter<T, VH extends BindingViewHolder<ViewDataBinding>> extends d1.u.k
{
    public static final String TAG;
    public final d1.w.b.l.d<T> diffCallback;

    static {
        // Uses this class's own simple name, so every subclass logs under the same tag.
        String simpleName = PagedBindingAdapter.class.getSimpleName();
        j.d(simpleName, "DataHolderPagedListAdapter::class.java.simpleName");
        TAG = simpleName;
    }

    public abstract void bindItem(VH holder, T item, int position);

    public abstract void bindItemWithPayloads(VH holder, T item, int position, List<? extends Object> payloads);

    @Override
    public void i(RecyclerView.c0 h, int position)
    {
        VH holder = (VH) h;
        j.e(holder, "holder");
        int itemCount = c();
        if (position >= 0 && itemCount > position) {
            // Any exception from lookup or binding is logged and swallowed. The holder then keeps
            // its old contents instead of crashing the list.
            try {
                this.bindItem(holder, (T) this.p(position), position);
                ((ViewDataBinding)((BindingViewHolder) holder).getBinding()).h();
            } catch (Exception err) {
                Log.w(TAG, "List count is changed");
            }
        }
    }

    @Override
    public void j(final RecyclerView.c0 viewHolder, int position, final List payloads)
    {
        VH holder = (VH) viewHolder;
        j.e(holder, "holder");
        j.e(payloads, "payloads");
        if (!payloads.isEmpty()) {
            T item = (T) this.p(position);
            this.bindItemWithPayloads(holder, item, position, payloads);
        } else {
            // An empty payload list goes through the guarded full bind.
            this.i(viewHolder, position);
        }
        ((ViewDataBinding)((BindingViewHolder) viewHolder).getBinding()).h();
    }

    public PagedBindingAdapter(final d1.w.b.l.d<T> diffCallback)
    {
        super(diffCallback);
        j.e(diffCallback, "diffCallback");
        this.diffCallback = diffCallback;
    }
}
