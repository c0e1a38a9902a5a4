/*
 * Click handler for a file row, with adapter a MaterialFileAdapter, media a MediaItem and message
 * a ChatMessageModel; each branch reports one MediaCallback to the adapter's actionListener, and
 * ids other than 0 and 1 throw NullPointerException.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import app.chat.entity.MediaItem;
import app.chat.model.message.ChatMessageModel;
import app.chat.adapter.ChatViewState;
import app.media.ui.file.MaterialFileAdapter;
import app.util.array.j;

/**
 * file adapter listeners when action for download, preview, etc
 */
public final class MediaClickListener implements View.OnClickListener {

  public MediaClickListener(int id, Object adapter, Object media, Object message) {
    this.id = id;
    this.adapter = adapter;
    this.media = media;
    this.message = message;
  }

  @Override
  public final void onClick(View it) {
    switch(this.id) {
      case 0: {
        MediaItem m = ((MediaItem) media);
        j.d(m, "multimedia");
        // A file with a URI that is DOWNLOADED or UPLOADED opens as PREVIEW; any other status
        // falls through to the progress check.
        if (!TextUtils.isEmpty(m.uri)) {
          MediaItem mi = ((MediaItem) media);
          j.d(mi, "multimedia");
          if (mi.status == MediaItem.DownloadState.DOWNLOADED) {
            ((MaterialFileAdapter) adapter).actionListener.onFileAction(((ChatMessageModel) message), ChatViewState.MediaCallback.PREVIEW);
            return;
          }
          MediaItem mu = ((MediaItem) media);
          j.d(mu, "multimedia");
          if (mu.status == MediaItem.DownloadState.UPLOADED) {
            ((MaterialFileAdapter) adapter).actionListener.onFileAction(((ChatMessageModel) message), ChatViewState.MediaCallback.PREVIEW);
            return;
          }
        }

        ChatMessageModel model = ((ChatMessageModel) message);
        // Progress 1 to 99 counts as a running transfer, so the click stops it; anything else
        // starts a download. E.g. 45 gives STOP_DOWNLOAD, 0 or 100 give DOWNLOAD.
        if (1 > model.progress || 99 < model.progress) {
          ((MaterialFileAdapter) adapter).actionListener.onFileAction(model, ChatViewState.MediaCallback.DOWNLOAD);
        } else {
          ((MaterialFileAdapter) adapter).actionListener.onFileAction(model, ChatViewState.MediaCallback.STOP_DOWNLOAD);
        }
        return;
      }
      case 1: {
        MediaItem m2 = ((MediaItem) media);
        j.d(m2, "media");
        // Case 1 only previews, and ignores media without a URI.
        if (!TextUtils.isEmpty(m2.uri)) {
          ((MaterialFileAdapter) adapter).actionListener.onFileAction(((ChatMessageModel) message), ChatViewState.MediaCallback.PREVIEW);
        }
        return;
      }
    }
    throw null;
  }
  public final int id;

  public final Object adapter;

  public final Object media;

  /**
   * Must be a ChatMessageModel; it carries the progress checked in case 0.
   */
  public final Object message;
}
