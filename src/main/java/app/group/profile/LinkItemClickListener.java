/*
 * Opens LinkOptionActivity for the chat item bound when the listener was made, whatever action
 * item was clicked. The roster jid goes in the JID_key extra and is null when the chat item has no
 * roster.
 */
package app.group.profile;

import android.app.Activity;
import android.content.Intent;

import app.group.adapters.ActionAdapter;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity;

/**
 * Listener to handle click event on Links list item.
 */
public final class LinkItemClickListener implements ActionAdapter.ActionListener {
    public final GroupProfileRenderer viewModel;
    public final ChatItem roster;

    @Override
    public void onAction(ActionAdapter.ActionItem item) {
        t0.x.c.j.e(item, "item");
        // The activity is read at click time, so a fragment that is no longer attached gives null
        // here.
        Activity activity = viewModel.fragment.getActivity();
        GroupInfo groupInfo = roster.roster;
        String rosterJid = groupInfo != null ? groupInfo.jid : null;
        Intent intent = new Intent(activity, LinkOptionActivity.class).putExtra("JID_key", rosterJid);
        t0.x.c.j.c(activity);

        activity.startActivity(intent);
    }

    public LinkItemClickListener(GroupProfileRenderer viewModel, ChatItem roster) {
        this.viewModel = viewModel;
        this.roster = roster;
    }
}
