/*
 * Reacts to each change of the paged chat list shown by the fragment. On the first list after the
 * fragment kept a saved recycler state, it restores the layout manager from that state and then
 * clears the state. Otherwise, when the list goes from absent or empty to non-empty, it scrolls to
 * the top.
 */
package app.roster.viewmodel;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.ChatListFragment;

import app.roster.ChatItem;

public final class ChatItemLongClickListener implements ChatListAdapter.ListChangeListener {

    public final ChatListFragment fragment;

    public ChatItemLongClickListener(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public void onListChanged(PagedList<ChatItem> previousList, PagedList<ChatItem> currentList) {
        int i;
        ChatListFragment chatListFragment = this.fragment;
        // Captured before the state is cleared below, because the scroll test later in this call
        // must still know that a restore happened.
        boolean restoring = chatListFragment.getRecyclerState() != null && previousList == null;
        if (chatListFragment.getRecyclerState() != null && previousList == null) {
            RecyclerView recyclerView = (RecyclerView) chatListFragment.requireView().findViewById(R.id.chatsRV);
            t0.x.c.j.d(recyclerView, "chatsRV");
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(this.fragment.getRecyclerState());
            }
            // Clearing makes the restore one-shot; a later list arriving with a null previousList
            // would otherwise reapply the old position.
            this.fragment.setRecyclerState(null);
        }
        if (previousList != null) {
            i = previousList.size();
        } else {
            i = 0;
        }
        // Example: previous null (counted as 0) and current 12 with no saved state scrolls to 0;
        // previous 5 and current 12 does not scroll.
        int c = currentList != null ? currentList.size() : 0;
        // Runs only when the previous list was absent or empty and the new one has items,
        // unless a saved listState was just restored.
        if (c != i && i == 0 && !restoring) {
            RecyclerView recyclerView2 = (RecyclerView) this.fragment.requireView().findViewById(R.id.chatsRV);
            recyclerView2.scrollToPosition(0);
        }
    }
}
