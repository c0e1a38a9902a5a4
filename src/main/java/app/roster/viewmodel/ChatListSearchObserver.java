/*
 * Copies each emitted search string into the fragment's chat adapter, skipping emissions while the
 * adapter is null.
 */
package app.roster.viewmodel;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.chats.ChatListFragment;

public final class ChatListSearchObserver<T> implements Observer<T> {
  public final ChatListFragment fragment;

  public ChatListSearchObserver(ChatListFragment instance) {
    this.fragment = instance;
  }

  @Override
  public final void onChanged(T instance) {
    String query = (String) instance;
    ChatListAdapter adapter = this.fragment.chatsAdapter;
    if (adapter != null) {
      // Only the field changes here; no list refresh is started by this observer.
      adapter.query = query;
    }
  }
}
