/*
 * Copies each Flags value it receives onto the chat activity's adapter, replacing the adapter's
 * flags field. A null value is stored as is, and nothing else on the adapter is touched.
 */
package app.chat.ui;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import app.chat.adapter.ChatViewState;
import app.chat.model.Flags;

public final class ViewStateObserver<T> implements Observer {
  public final ChatViewActivity activity;

  public ViewStateObserver(ChatViewActivity chatViewActivity) {
    this.activity = chatViewActivity;
  }

  @Override
  public void onChanged(Object t) {
    Flags flags = (Flags) t;
    ChatViewState chatAdapter = ChatViewActivity.getChatAdapter(this.activity);
    chatAdapter.flags = flags;
  }

}
