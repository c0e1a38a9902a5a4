/*
 * Runs one of three media actions on a MediaItem for a ChatMessageListener, chosen by the mode set
 * at construction. Mode 0 opens the item, mode 1 opens image or video items that still need
 * handling, and mode 2 opens the item through the activity's openFile. A null item does nothing in
 * every mode, and an unknown mode throws NullPointerException through throw null. The listener
 * must be a ChatMessageListener, or the cast fails.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.entity.MediaItem;

public final class MessageObserver<T> implements Observer {
  public final int mode;
  public final Object listener;

  public MessageObserver(int mode, Object listener) {
    this.mode = mode;
    this.listener = listener;
  }

  @Override
  public final void onChanged(Object object) {
    switch (this.mode) {
      case 0:
        MediaItem it = (MediaItem) object;
        if (it != null) {
          ChatViewActivity activity = ((ChatMessageListener) this.listener).activity;
          activity.mediaHandler.open(activity, it, false);
          return;
        }
        return;
      case 1:
        MediaItem mediaItem = (MediaItem) object;
        if (mediaItem != null) {
          MediaItem.MediaType mediaType = mediaItem.type;
          if (mediaType == MediaItem.MediaType.IMAGE || mediaType == MediaItem.MediaType.VIDEO) {
            String fileSize = mediaItem.size;
            if (fileSize != null) {
              // Only media up to 10 MB is handled automatically
              if (Long.parseLong(fileSize) <= 10485760L) {
                MediaItem.DownloadState state = mediaItem.status;
                // Items already DOWNLOADED or NOT_FOUND are skipped. Others open with the flag
                // true, whereas mode 0 passes false.
                if (state != MediaItem.DownloadState.DOWNLOADED && state != MediaItem.DownloadState.NOT_FOUND) {
                  ChatViewActivity activity = ((ChatMessageListener) this.listener).activity;
                  activity.mediaHandler.open(activity, mediaItem, true);
                  return;
                }
                return;
              }
              return;
            }
            return;
          }
          return;
        }
        return;
      case 2:
        MediaItem it2 = (MediaItem) object;
        if (it2 != null) {
          ((ChatMessageListener) this.listener).activity.openFile(it2);
          return;
        }
        return;
      default:
        throw null;
    }
  }
}
