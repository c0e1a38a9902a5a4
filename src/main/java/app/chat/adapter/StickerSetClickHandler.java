/*
 * Click handler for a sticker-set row that both reports the set and moves the selection to this
 * row. The listener, when present, is told first, then the adapter's selectStickerSet marks holder
 * and notifies position.
 */
package app.chat.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import sticker.model.StickerSetFull;

public final class StickerSetClickHandler implements View.OnClickListener {
    public final StickerSetFull stickerSet;
    public final StickerSetAdapter adapter;
    public final StickerSetAdapter.StickerSetInfo holder;
    public final int position;

    public StickerSetClickHandler(StickerSetFull stickerSetFull, StickerSetAdapter stickerSetAdapter, ViewDataBinding viewDataBinding, StickerSetAdapter.StickerSetInfo stickerSetInfo, int position) {
        this.stickerSet = stickerSetFull;
        this.adapter = stickerSetAdapter;
        this.holder = stickerSetInfo;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StickerSetAdapter.StickerSetClickListener listener = this.adapter.listener;
        // A null listener skips only the report; the selection still changes.
        if (listener != null) {
            listener.onStickerSetClick(this.stickerSet);
        }
        this.adapter.selectStickerSet(this.position, this.holder);
    }
}
