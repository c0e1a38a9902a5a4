/*
 * Handles a tapped discover row by opening its chat through ChatNavigator.openChatView. Rows whose
 * ChatItem has no roster are ignored. Otherwise it passes the roster, photo, info, first contact
 * and position of the row's ChatItem, together with a null, false and 144.
 */
package app.discover;

import androidx.fragment.app.FragmentActivity;

import app.chat.system.ChatNavigator;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import com.prirorio.messenger.ui.discover.DiscoverListFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSelectListener implements DiscoverRosterAdapter.OnRosterClickListener {
    public final DiscoverListFragment fragment;

    public ItemSelectListener(DiscoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRosterClick(ClusterItemRenderer item) {
        Intrinsics.checkNotNullParameter(item, "item");
        ChatItem chatItem = item.rosterFull;
        if (chatItem.roster != null) {
            ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
            FragmentActivity activity = this.fragment.getActivity();
            ChatItem rosterFull = item.rosterFull;
            GroupInfo groupInfo = rosterFull.roster;
            if (groupInfo != null) {
                groupInfo.name = groupInfo.name;
            }
            // getActivity returns null once the fragment is detached, so openChatView may receive
            // a null activity here.
            ChatNavigator.openChatView(chatNavigator, activity, groupInfo, rosterFull.photo, rosterFull.info, null, rosterFull.getFirstContact(), rosterFull.position, false, 144);
        }
    }
}
