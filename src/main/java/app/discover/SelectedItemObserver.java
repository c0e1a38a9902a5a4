/*
 * Hands each ChatItem emitted by the observed LiveData straight to the fragment's bindChatItem,
 * null included.
 */
package app.discover;

import androidx.lifecycle.Observer;

import app.roster.ChatItem;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

public final class SelectedItemObserver implements Observer<ChatItem> {
    public final DiscoverListFragment fragment;

    public SelectedItemObserver(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ChatItem chatItem) {
        this.fragment.bindChatItem(chatItem);
    }
}
