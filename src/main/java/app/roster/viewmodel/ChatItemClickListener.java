/*
 * Routes a tap on a chat-list row. Rows without a roster do nothing. Ordinary chats open through
 * ChatNavigator after the row's resolved nickname is written into its roster. Folders, and rows
 * whose hasSubChat is TRUE, start FolderActivity with the roster's jid and name as extras and a
 * right-to-left slide.
 */
package app.roster.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.folder.FolderActivity;

import app.chat.system.ChatNavigator;
import app.chat.util.ChatUtilsKt;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;

public final class ChatItemClickListener implements ChatListAdapter.ItemClickListener {

    public final ChatListFragment fragment;

    public ChatItemClickListener(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public void onItemClick(ChatItem chatItem) {
        t0.x.c.j.e(chatItem, "item");
        if (chatItem.roster != null) {
            Boolean bool = chatItem.hasSubChat;
            // A null hasSubChat counts as false, so only an explicit TRUE sends a non-folder row
            // to the folder screen.
            if (bool == null || !bool.booleanValue()) {
                if (chatItem.roster.rosterType != GroupType.FOLDER) {
                    ChatNavigator chatNavigator = ChatNavigator.INSTANCE;
                    Activity activity = this.fragment.getActivity();
                    // groupInfo stays null only when roster is null, and the outer check already
                    // rules that out, so the navigator always gets the item's roster here.
                    GroupInfo groupInfo = null;
                    GroupInfo groupInfo2 = chatItem.roster;
                    if (groupInfo2 != null) {
                        // This changes the GroupInfo held by the item itself, so the row's roster
                        // keeps the resolved nickname after navigation.
                        groupInfo2.name = ChatUtilsKt.resolveNickName(chatItem);
                        groupInfo = groupInfo2;
                    }
                    ChatNavigator.openChatView(chatNavigator, activity, groupInfo, null, null, null, chatItem.getFirstContact(), null, false, 220);
                    return;
                }
            }
            // Reached both for FOLDER rosters and for rows whose hasSubChat is TRUE, whatever
            // their rosterType.
            Activity activity2 = this.fragment.getActivity();
            GroupInfo groupInfo3 = chatItem.roster;
            String jid = groupInfo3.jid;
            String name = groupInfo3.name;
            Intent intent = new Intent(activity2, FolderActivity.class);
            intent.putExtra("JID_key", jid);
            intent.putExtra("ROSTER_NAME", name);
            // Throws when the fragment is detached and getActivity returned null, before any call
            // on the activity.
            java.util.Objects.requireNonNull(activity2);
            activity2.startActivity(intent);
            activity2.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }
}
