package app.roster.viewmodel;

import app.roster.ChatItem;
import app.ui.binding.SwipeChatItemBinding;

public final class AttachmentItemListener implements ChatListAdapter.ActionListener {
  public final ChatListAdapter parent;
  public final SwipeChatItemBinding binding;

  @Override
  public void onAction(ChatItem item, ChatListAdapter.RosterAction type) {
    // The shared attachment tracker is reset before forwarding, even when no listener is set and
    // the action is dropped.
    ChatListAdapter.attachmentTracker.reset();
    ChatListAdapter.ContactInfo listener = this.parent.actionListener;
    if (listener != null) {
      listener.onAction(item, type);
    }
  }

  public AttachmentItemListener(ChatListAdapter parent, SwipeChatItemBinding binding) {
    this.parent = parent;
    this.binding = binding;
  }
}
