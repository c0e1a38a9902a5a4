/*
 * Feeds each new paged chat list into the fragment. If the adapter shows no rows yet, it marks the
 * roster data source factory to load immediately and invalidates its current data source. It then
 * submits the list to the adapter. Finally it stores the first NEARBY row found, if any, on the
 * hosting MainScreenActivity as chatSettings.
 */
package app.roster.viewmodel;

import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;

import app.data.roster.list.RosterListDataSourceFactory;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;

import androidx.paging.PagedList;
import java.util.Iterator;
import java.util.Objects;

public final class ChatsDataObserver<T> implements d1.r.w {

    public final ChatListFragment fragment;

    public ChatsDataObserver(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public void a(Object o) {
        // A null list is ignored entirely: there is no reload and no submit, and chatSettings
        // keeps its earlier value.
        PagedList<ChatItem> list = (PagedList<ChatItem>) o;
        if (list != null) {
            ChatListAdapter adapter = this.fragment.chatsAdapter;
            // A null adapter skips this reload and the submit below, but the NEARBY search still
            // runs.
            if (adapter != null && adapter.getItemCount() == 0) {
                // nothing shown yet: reload the roster data right away
                RosterListDataSourceFactory.Parameters loaderParameters = this.fragment.getViewModel().rosterRepository.loader;
                if (loaderParameters != null) {
                    // The factory is looked up through the companion using the loader parameters,
                    // and loadImmediately is set on that instance before invalidate() is called.
                    RosterListDataSourceFactory createInstance = RosterListDataSourceFactory.companion.get(loaderParameters);
                    createInstance.parameters.loadImmediately = true;
                    androidx.paging.DataSource<Integer, ChatItem> dataSource = createInstance.dataSourceHolder.getValue();
                    if (dataSource != null) {
                        dataSource.invalidate();
                    }
                }
            }
            ChatListFragment chatListFragment = this.fragment;
            Objects.requireNonNull(chatListFragment);
            android.util.Log.d("ChatListFragment", "setData");
            ChatListAdapter adapter2 = chatListFragment.chatsAdapter;
            if (adapter2 != null) {
                adapter2.submitList(list);
            }
            // A linear scan for the first item whose roster type is NEARBY; null items, which a
            // PagedList yields for placeholder positions, and items without a roster are skipped.
            Iterator iterator = list.iterator();
            Object next;
            while (true) {
                if (!iterator.hasNext()) {
                    next = null;
                    break;
                }
                next = iterator.next();
                ChatItem item = (ChatItem) next;
                GroupInfo groupInfo = item != null ? item.roster : null;
                if ((groupInfo != null ? groupInfo.rosterType : null) == GroupType.NEARBY) {
                    break;
                }
            }
            ChatItem chatItem = (ChatItem) next;
            // When no NEARBY row is found, chatSettings is left as it was rather than cleared.
            if (chatItem != null) {
                androidx.fragment.app.FragmentActivity activity = this.fragment.getActivity();
                // Hosts other than MainScreenActivity get nothing stored.
                MainScreenActivity mainScreenActivity = (MainScreenActivity) (activity instanceof MainScreenActivity ? activity : null);
                if (mainScreenActivity != null) {
                    mainScreenActivity.chatSettings = chatItem;
                }
            }
        }
    }
}
