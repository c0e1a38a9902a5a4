/*
 * Forwards a tap on a sticker image to the owning StickerAdapter's listener, reading the listener
 * at tap time and doing nothing when it is null. Only the adapter and the sticker are kept.
 */
package app.chat.adapter;

import android.view.View;

import sticker.model.StickerItem;
import app.ui.binding.AvatarImageBinding;

public final class StickerClickHandler implements View.OnClickListener {
    public final StickerAdapter owner;
    public final StickerItem sticker;

    public StickerClickHandler(StickerAdapter owner, AvatarImageBinding binding, StickerItem sticker) {
        this.owner = owner;
        this.sticker = sticker;
    }

    @Override
    public final void onClick(View it) {
        StickerAdapter.StickerClickListener listener = this.owner.listener;
        if (listener != null) {
            listener.onStickerClick(this.sticker);
        }
    }
}
