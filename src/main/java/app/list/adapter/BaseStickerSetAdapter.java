/*
 * Abstract adapter for sticker-set rows that binds them itself rather than through abstract hooks.
 * It casts itself to StickerSetAdapter and each item to StickerSetAdapter.StickerSetInfo, so only
 * that subclass with those items can use it. Layouts are inflated through the subclass's
 * dataBindingComponent, and the bound views get click handlers that receive this adapter. setItems
 * refills the same list object in place. version is read by StickerDiffTask, which applies its
 * result only when its generation matches.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.adapter.StickerSetAdapter;
import app.chat.adapter.StickerSetClickHandler;
import app.chat.adapter.StickerSetSelectClick;
import app.ui.binding.CardItemBindingBase;
import app.ui.binding.ImageButtonBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.prirorio.messenger.R;

import sticker.model.StickerSet;
import sticker.model.StickerSetFull;

import app.util.array.j;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStickerSetAdapter<T, V extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Null until setItems first runs. After that, the same ArrayList is cleared and refilled and
     * never replaced.
     */
    public List<T> items;
    public int version;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position)
    {
        BindingViewHolder holder = (BindingViewHolder) h;
        j.e(holder, "holder");
        // Positions outside 0..getItemCount()-1 are skipped and leave the view as it was. An empty or null
        // list binds nothing.
        if (this.items != null && position >= 0 && position < getItemCount()) {
            T item = this.items.get(position);

            StickerSetAdapter adapter = (StickerSetAdapter) this;
            ViewDataBinding binding = holder.binding;
            StickerSetAdapter.StickerSetInfo item2 = (StickerSetAdapter.StickerSetInfo)item;
            j.e(binding, "binding");
            j.e(item2, "item");
            // Card layouts get a colour, a thumbnail and a click handler only when the item has a
            // stickerSet. Otherwise only the pending bindings are flushed.
            if (binding instanceof CardItemBindingBase) {
                StickerSetFull stickerSet = item2.stickerSet;
                if (stickerSet != null) {
                    CardItemBindingBase cardItemBinding = (CardItemBindingBase) binding;
                    CardView setBlock = cardItemBinding.cardCardView;
                    j.d(setBlock, "binding.setBlock");
                    // Selected items get the dark_snow card colour, others white.
                    setBlock.setCardBackgroundColor(ContextCompat.getColor(setBlock.getContext(), item2.isSelected ? R.color.dark_snow : R.color.white));
                    ImageView imageView = cardItemBinding.imageView;
                    j.d(imageView, "binding.setImage");
                    RequestManager requestManager = Glide.with(imageView.getContext());
                    StickerSet stickerSet2 = stickerSet.stickerSet;
                    // The thumbnail comes from the inner StickerSet; when that is null, Glide is
                    // handed a null model. Images are fitted to the centre and decoded as
                    // ARGB_8888.
                    requestManager.load(stickerSet2 == null ? null : stickerSet2.thumbnail)
                            .apply(((RequestOptions) new RequestOptions().fitCenter()).format(DecodeFormat.PREFER_ARGB_8888))
                            .into(cardItemBinding.imageView);
                    // The handler captures the position at bind time, so it carries the row's
                    // place as of this bind.
                    cardItemBinding.cardCardView.setOnClickListener(new StickerSetClickHandler(stickerSet, adapter, binding, item2, position));
                }
            } else if (binding instanceof ImageButtonBinding) {
                ImageButtonBinding imageButton = (ImageButtonBinding) binding;
                imageButton.actionButton.setOnClickListener(new StickerSetSelectClick(adapter, item2));
            }
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position, final List payloads)
    {
        BindingViewHolder holder = (BindingViewHolder)viewHolder;
        j.e(holder, "holder");
        j.e(payloads, "payloads");
        if (!payloads.isEmpty()) {
            // Partial updates leave the bound views unchanged
            T item = getItem(position);
            ViewDataBinding binding = holder.binding;
            StickerSetAdapter.StickerSetInfo info = (StickerSetAdapter.StickerSetInfo)item;
            j.e(binding, "binding");
            j.e(payloads, "payloads");
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        j.e(viewGroup, "parent");
        StickerSetAdapter adapter = (StickerSetAdapter) this;
        // View type 0 inflates layout_sticker_set_add and any other type inflates
        // layout_sticker_set. The binding component comes from the StickerSetAdapter subclass.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                viewType != 0 ? R.layout.layout_sticker_set : R.layout.layout_sticker_set_add, viewGroup, false,
                adapter.dataBindingComponent);
        j.d(binding, "DataBindingUtil\n        \u2026ngComponent\n            )");
        return new BindingViewHolder<>(binding);
    }

    @Override
    public int getItemCount()
    {
        List<T> items = this.items;
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null for a null list or for a position outside 0..size-1, so callers such as the
     * payload bind may receive null.
     */
    public final T getItem(final int position)
    {
        List<T> items = this.items;
        if (items != null && position >= 0 && position < items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    /**
     * Copies the entries of items into this.items, creating the list on first use.
     */
    public final void setItems(final List<? extends T> items)
    {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            j.c(this.items);
            // Clearing before addAll means that passing this.items itself leaves it empty.
            this.items.clear();
        }
        List<T> items2 = this.items;
        j.c(items2);
        j.c(items);
        items2.addAll(items);
    }
}
