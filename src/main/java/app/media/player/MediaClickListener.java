/*
 * Click handler for the pager's full-screen media pages. type picks the action, item is the page's
 * ChatMessageModel, and adapter is the MediaPagerAdapter whose actionListener receives the result.
 * Both are held as Object and cast on each click, so passing other types fails with
 * ClassCastException.
 */
package app.media.player;

import android.view.View;

import app.chat.adapter.ChatViewState;
import app.chat.util.ChatUtilsKt;
import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.media.ui.item.MediaAdapter.MediaActionListener;

public final class MediaClickListener implements View.OnClickListener {
    public final int type;
    public final Object adapter;
    public final Object item;

    public MediaClickListener(int type, Object adapter, Object item) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 toggles the shown state of the item, 1 asks for the media to be downloaded.
        int i = this.type;
        if (i != 0) {
            MediaItem.DownloadState state = null;
            if (i != 1) {
                // Any type other than 0 or 1 throws a NullPointerException here.
                throw null;
            }
            ChatMessageModel chatMessageModel = (ChatMessageModel) this.item;
            MediaItem mediaItem = chatMessageModel.media;
            // A missing media yields a null status, which differs from NOT_FOUND, so the download
            // is still dispatched; only NOT_FOUND media skip it.
            if ((mediaItem != null ? mediaItem.status : state) != MediaItem.DownloadState.NOT_FOUND) {
                ChatUtilsKt.dispatchMedia(((MediaPagerAdapter) this.adapter).actionListener, chatMessageModel, ChatViewState.MediaCallback.DOWNLOAD, null, 4, null);
            }
            return;
        }
        ChatMessageModel chatMessageModel = (ChatMessageModel) this.item;
        // The flag is flipped before it is read back, so the listener receives the new value.
        chatMessageModel.visible = !chatMessageModel.visible;
        MediaActionListener actionListener = ((MediaPagerAdapter) this.adapter).actionListener;
        Boolean showing = ((ChatMessageModel) this.item).visible;
        t0.x.c.j.d(showing, "item.showing");
        actionListener.onSelectionModeChanged(showing);
    }
}
