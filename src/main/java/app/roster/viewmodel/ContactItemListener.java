/*
 * Forwards a SwipeMessageBinding row's action to the adapter's actionListener, first resetting the
 * static itemTracker that the location and media row listeners reset too.
 */
package app.roster.viewmodel;

import app.roster.ChatItem;
import app.ui.binding.SwipeMessageBinding;

public final class ContactItemListener implements ChatListAdapter.ActionListener {
  public final ChatListAdapter parent;
  public final SwipeMessageBinding binding;

  @Override
  public void onAction(ChatItem item, ChatListAdapter.RosterAction type) {
    ChatListAdapter.itemTracker.reset();
    ChatListAdapter.ContactInfo listener = this.parent.actionListener;
    // With no actionListener set the action is dropped, though the tracker has already been reset.
    if (listener != null) {
      listener.onAction(item, type);
    }
  }

  public ContactItemListener(ChatListAdapter parent, SwipeMessageBinding binding) {
    this.parent = parent;
    this.binding = binding;
  }
}
