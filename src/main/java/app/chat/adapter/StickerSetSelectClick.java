/*
 * Click handler that only reports a row's set to the adapter's listener and leaves the selection
 * unchanged. The set is read from holder at click time, and nothing happens when the listener is
 * null.
 */
package app.chat.adapter;

import android.view.View;

public final class StickerSetSelectClick implements View.OnClickListener {
    public final StickerSetAdapter adapter;
    public final StickerSetAdapter.StickerSetInfo holder;

    public StickerSetSelectClick(StickerSetAdapter stickerSetAdapter, StickerSetAdapter.StickerSetInfo stickerSetInfo) {
        this.adapter = stickerSetAdapter;
        this.holder = stickerSetInfo;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StickerSetAdapter.StickerSetClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onStickerSetClick(this.holder.stickerSet);
        }
    }
}
