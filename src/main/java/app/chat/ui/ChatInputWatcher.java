/*
 * Feeds the chat input's changes into the chat screen: each text change becomes a mention query on
 * the view model, and each typing change goes to the activity's static typing-state setter. The
 * activity is fixed at construction.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.util.DelayTextInputEditText;

public final class ChatInputWatcher implements DelayTextInputEditText.Listener {
  public final ChatViewActivity activity;

  public ChatInputWatcher(ChatViewActivity chatViewActivity) {
    this.activity = chatViewActivity;
  }

  @Override
  public void onTextChanged(CharSequence charSequence) {
    // The query is the text after its first character
    if (charSequence.length() > 1) {
      ChatViewActivity chatViewActivity = this.activity;
      AnonymousViewModel viewModel = chatViewActivity.getViewModel();
      String query = charSequence.subSequence(1, charSequence.length()).toString();
      viewModel.mentionQuery.l(query);
    } else {
      ChatViewActivity chatViewActivity2 = this.activity;
      // Text of length 0 or 1 leaves no query, so an empty string is posted rather than skipping
      // the update. For example, text of length 1 posts "".
      chatViewActivity2.getViewModel().mentionQuery.l("");
    }
  }

  @Override
  public void onTypingChanged(boolean z) {
    ChatViewActivity.setTypingState(this.activity, z);
  }
}
