/*
 * Shows the stickers of one set as images, loading each file through Glide center-cropped in
 * ARGB_8888 with no animation. Rows are inflated from the sticker item layout through the given
 * data binding component, and a tap is forwarded by StickerClickHandler to the listener.
 * StickerCategoryAdapter creates one of these for each set row.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sticker.model.StickerItem;
import app.ui.binding.AvatarImageBinding;
import app.list.adapter.BaseRegionAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import com.prirorio.messenger.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StickerAdapter extends BaseRegionAdapter<StickerItem, AvatarImageBinding> {
    public final DataBindingComponent dataBindingComponent;
    public final StickerAdapter.StickerClickListener listener;

    @Override
    public boolean areItemsTheSame(StickerItem oldItem, StickerItem newItem) {
        // Stickers are matched by their upload field, and a matched sticker is redrawn only when
        // its sticker id differs.
        return Intrinsics.areEqual(oldItem.upload, newItem.upload);
    }

    @Override
    public boolean areContentsTheSame(StickerItem oldItem, StickerItem newItem) {
        return Intrinsics.areEqual(oldItem.stickerId, newItem.stickerId);
    }


    /**
     * The request is tied to the image view's context; dontAnimate drops Glide's transition, so a
     * rebound row switches its image at once.
     */
    @Override
    public void bindItem(AvatarImageBinding binding, final StickerItem item) {
        ((RequestBuilder) Glide.with(binding.imageView.getContext())
                .load(item.fileName)
                .apply(((RequestOptions) new RequestOptions().centerCrop()).format(DecodeFormat.PREFER_ARGB_8888))
                .dontAnimate())
                .into(binding.imageView);

        // The adapter itself is passed, so the handler reads the listener at tap time.
        binding.imageView.setOnClickListener(new StickerClickHandler(this, binding, item));
    }

    @Override
    public void bindItemWithPayloads(AvatarImageBinding binding, final StickerItem item, int position, List payloads) {
    }

    @Override
    public AvatarImageBinding createBinding(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_sticker_item, parent, false, this.dataBindingComponent);
        return (AvatarImageBinding) binding;
    }

    public StickerAdapter(DataBindingComponent dataBindingComponent, StickerAdapter.StickerClickListener listener) {
        this.dataBindingComponent = dataBindingComponent;
        this.listener = listener;
    }

    // every sticker uses the same view type
    @Override
    public int getItemViewType(int position) {
        getItem(position);
        return 0;
    }


    /**
     * Used by both sticker adapters; StickerCategoryAdapter hands its own listener to every
     * StickerAdapter it creates.
     */
    public  interface StickerClickListener {
        void onStickerClick(StickerItem item);
    }
}
