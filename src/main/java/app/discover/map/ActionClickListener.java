/*
 * Opens the chat view for a roster entry when its action view is tapped, passing the group record,
 * the item's avatar bytes and the group's priority to ChatNavigator.
 */
package app.discover.map;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.chat.system.ChatNavigator;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final GroupInfo roster;

    public final RosterItem item;

    public final DiscoverBottomFragment fragment;

    public final void onClick(View it) {
        ChatNavigator navigator = ChatNavigator.INSTANCE;
        // getActivity is null while the fragment is detached, and that null is what reaches
        // openChatView.
        FragmentActivity context = this.fragment.getActivity();
        ChatNavigator.openChatView(navigator, context, this.roster, this.item.avatar, null, null, null, this.roster.priority, false, 184);
    }

    public ActionClickListener(GroupInfo roster, RosterItem item, DiscoverBottomFragment fragment) {
        this.roster = roster;
        this.item = item;
        this.fragment = fragment;
    }
}
