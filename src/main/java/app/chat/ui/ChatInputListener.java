/*
 * Forwards focus and text changes from the message input to the chat screen. Focus toggles the
 * mentions tag block, and text drives the mention search in the view model. Text longer than one
 * character searches on everything after its first character, and shorter text resets the page
 * state.
 */
package app.chat.ui;

import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.util.DelayTextInputEditText;

public final class ChatInputListener implements DelayTextInputEditText.Listener {
    public final ChatViewActivity activity;

    public ChatInputListener(ChatViewActivity chatViewActivity) {
        this.activity = chatViewActivity;
    }

    @Override
    public void onFocusChanged(boolean visible) {
        ChatViewActivity.setMentionsTagBlockVisible(this.activity, visible);
    }

    @Override
    public void onTextChanged(CharSequence text) {
        if (text.length() > 1) {
            // Drop the leading trigger character before searching.
            this.activity.getViewModel().setSearchQuery(text.subSequence(1, text.length()).toString());
        } else {
            // One character or an empty field posts a fresh Page with an empty first value instead
            // of searching.
            this.activity.getViewModel().pageState.postValue(new ChatViewModel.Page("", 0, 0, 6));
        }
    }
}
