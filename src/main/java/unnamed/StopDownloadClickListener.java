/*
 * Click handler shared by three views, all asking the chat's action listener to stop the item's
 * download through bindAttachment$default; viewState must be a ChatViewState, item a
 * ChatMessageItem, and other ids throw NullPointerException.
 */
package unnamed;

import android.view.View;

import app.chat.util.ChatUtilsKt;
import app.chat.model.message.ChatMessageItem;
import app.chat.adapter.ChatViewState;

public final class StopDownloadClickListener implements View.OnClickListener {

  public StopDownloadClickListener(int id, Object viewState, Object item) {
    this.id = id;
    this.viewState = viewState;
    this.item = item;
  }

  @Override
  public final void onClick(View it) {
    switch (id) {
      case 0: {
        // The constant 58 and the trailing null follow Kotlin's $default call form: a mask of
        // arguments left to their defaults, then a marker slot.
        ChatUtilsKt.bindAttachment$default(((ChatViewState) viewState).actionListener, (ChatMessageItem) item, null, ChatViewState.MediaCallback.STOP_DOWNLOAD, null, null, null, 58, null);
        break;
      }
      case 1: {
        ChatUtilsKt.bindAttachment$default(((ChatViewState) viewState).actionListener, (ChatMessageItem) item, null, ChatViewState.MediaCallback.STOP_DOWNLOAD, null, null, null, 58, null);

        break;
      }
      case 2: {
        ChatUtilsKt.bindAttachment$default(((ChatViewState) viewState).actionListener, (ChatMessageItem) item, null, ChatViewState.MediaCallback.STOP_DOWNLOAD, null, null, null, 58, null);
        break;
      }
      default: {
        // Ids other than 0 to 2 end here.
        throw null;
      }
    }
  }
    public final Object viewState;
    public final Object item;

  public final int id;

}
