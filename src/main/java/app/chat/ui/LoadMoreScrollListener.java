/*
 * Loads the next page of mentions when the chat list scrolls near its end. It does this by writing
 * a new Page into the view model's page state, with a position moved past the mentions already
 * shown.
 */
package app.chat.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.chat.ChatViewActivity;

import java.util.List;

public final class LoadMoreScrollListener extends EndlessScrollListener {
    public final ChatViewActivity activity;

    public LoadMoreScrollListener(ChatViewActivity chatViewActivity, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.activity = chatViewActivity;
    }

    @Override
    public void loadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
        ChatViewModel chatViewModel = this.activity.getViewModel();
        // The flag is set here and never cleared in this class, so later calls do nothing until
        // other code resets it.
        if (!chatViewModel.isLoadingMore) {
            chatViewModel.isLoadingMore = true;
            ChatViewModel.Page state = chatViewModel.pageState.getValue();
            if (state != null) {
                // Advance past the mentions already loaded.
                List<String> mentions = chatViewModel.mentions.getValue();
                int mentionCount = mentions != null ? mentions.size() : 0;
                // For example, position 20 with 5 mentions loaded gives a new position of 20 + 5 +
                // 1 = 26.
                chatViewModel.pageState.setValue(new ChatViewModel.Page(state.jid, state.position + mentionCount + 1, 0, 4));
            }
        }
    }
}
