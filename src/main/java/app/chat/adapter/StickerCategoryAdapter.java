/*
 * Lists sticker sets, each row holding its title and a nested RecyclerView of that set's stickers.
 * Binding a row builds a fresh StickerAdapter with the shared click listener, sizes the grid from
 * spanCount and submits the set's items. All nested lists share one RecycledViewPool created in
 * the constructor, so sticker views can move between set rows.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sticker.model.StickerSet;
import sticker.model.StickerSetFull;
import app.ui.binding.BaseListBinding;
import app.list.adapter.BaseRegionAdapter;
import app.chat.system.DimensionUtils;

import com.prirorio.messenger.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerCategoryAdapter extends BaseRegionAdapter<StickerSetFull, BaseListBinding> {
    public final RecyclerView.RecycledViewPool recycledViewPool;
    public final DataBindingComponent dataBindingComponent;
    public final int spanCount;
    public final StickerAdapter.StickerClickListener listener;

    @Override
    public boolean areItemsTheSame(StickerSetFull oldItem, StickerSetFull newItem) {
        // A set is identified by its upload value; a missing stickerSet counts as null, so two
        // items without sets are treated as the same item.
        StickerSet oldSet = oldItem.stickerSet;
        String oldUpload = oldSet != null ? oldSet.upload : null;
        StickerSet newSet = newItem.stickerSet;
        return Intrinsics.areEqual(oldUpload, newSet != null ? newSet.upload : null);
    }

    @Override
    public boolean areContentsTheSame(StickerSetFull oldItem, StickerSetFull newItem) {
        StickerSet oldSet = oldItem.stickerSet;
        // The int id is boxed so that a missing set can be compared as null.
        Integer oldId = oldSet != null ? Integer.valueOf(oldSet.stickerSetId) : null;
        StickerSet newSet = newItem.stickerSet;
        return Intrinsics.areEqual(oldId, newSet != null ? Integer.valueOf(newSet.stickerSetId) : null);
    }

    @Override
    public void bindItem(BaseListBinding binding, final StickerSetFull item) {
       StickerSet stickerSet = item.stickerSet;
        // Rows without a stickerSet are not bound at all.
        if (stickerSet != null) {
            binding.emptyText.setText(stickerSet.title);
            final RecyclerView listView = binding.listView;
            final StickerAdapter adapter = new StickerAdapter(this.dataBindingComponent, this.listener);
            RecyclerView.LayoutManager manager = listView.getLayoutManager();
            // The column count is spanCount divided by 88 dp in pixels; for example, 1080 px at
            // density 2.75 gives 1080 / 242 = 4 columns. This applies only when the nested list
            // uses a GridLayoutManager.
            if (manager instanceof GridLayoutManager) {
                ((GridLayoutManager)manager).setSpanCount(this.spanCount / DimensionUtils.dpToPx(88));
            }

            listView.setAdapter(adapter);
            // Sharing one pool lets sticker views that scroll out of one set row be reused by
            // another.
            listView.setRecycledViewPool(this.recycledViewPool);
            adapter.submitList(item.items);
        }

    }





    @Override
    public void bindItemWithPayloads(BaseListBinding binding, final StickerSetFull item, int position, List payloads) {
    }

    @Override
    public BaseListBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_sticker_list_item, parent, false, this.dataBindingComponent);
        return (BaseListBinding) binding;
    }

    public StickerCategoryAdapter(DataBindingComponent dataBindingComponent, int spanCount, StickerAdapter.StickerClickListener listener) {
        this.dataBindingComponent = dataBindingComponent;
        this.spanCount = spanCount;
        this.listener = listener;
        this.recycledViewPool = new RecyclerView.RecycledViewPool();
    }

}
