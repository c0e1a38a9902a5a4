package app.roster.viewmodel;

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
    public void onListChanged(d1.u.j<ChatItem> previousList, d1.u.j<ChatItem> currentList) {
        int i;
        ChatListFragment chatListFragment = this.fragment;
        // A saved listState is handed to the layout manager only on the first delivery, when there
        // is no previous list. It is then dropped so later updates leave it alone.
        if (chatListFragment.listState != null && previousList == null) {
            RecyclerView recyclerView = (RecyclerView) chatListFragment._$_findCachedViewById(R.id.chatsRV);
            t0.x.c.j.d(recyclerView, "chatsRV");
            RecyclerView.m layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.E0(this.fragment.listState);
            }
            this.fragment.listState = null;
        }
        if (previousList != null) {
            i = previousList.size();
        } else {
            i = 0;
        }
        int c = currentList != null ? currentList.size() : 0;
        // Runs only when the previous list was absent or empty and the new one has items.
        if (c != i && i == 0) {
            RecyclerView recyclerView2 = (RecyclerView) this.fragment._$_findCachedViewById(R.id.chatsRV);
            recyclerView2.m0(0);
        }
    }
}
