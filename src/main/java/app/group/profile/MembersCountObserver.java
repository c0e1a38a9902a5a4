/*
 * Observer that, on each roster item change, sets the jid into the view model's jidLive and writes
 * a member or subscriber count into the fragment's nameText. A null item falls back to the view
 * model's rosterItem. The count comes from the roster's priority, or else from the item's
 * position. When neither exists, a type-specific empty-number string is shown.
 */
package app.group.profile;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

import kotlin.jvm.internal.Intrinsics;

public final class MembersCountObserver implements Observer {
    public final GroupFragment fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        String text;
        ChatItem chatItem = (ChatItem) value;
        if (chatItem == null) {
            chatItem = GroupFragment.getViewModel(this.fragment).rosterItem;
        }
        d1.r.v jidLive = GroupFragment.getViewModel(this.fragment).jidLive;
        GroupInfo groupInfo = chatItem != null ? chatItem.roster : null;
        // A null jid is passed on when there is no item or no roster.
        jidLive.l(groupInfo != null ? groupInfo.jid : null);
        GroupInfo groupInfo2 = chatItem != null ? chatItem.roster : null;
        Integer priority = groupInfo2 != null ? groupInfo2.priority : null;
        // Priority wins whenever it is set, and position is used only as the fallback. For
        // example, a null priority with position 12 gives a count of 12.
        Integer count = (priority != null || chatItem == null) ? priority : chatItem.position;
        TextView textView = this.fragment.getBinding().nameText;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.countMembers");
        GroupInfo groupInfo3 = chatItem != null ? chatItem.roster : null;
        GroupType groupType = groupInfo3 != null ? groupInfo3.rosterType : null;
        if (count != null) {
            String quantityString;
            // Only GROUP uses the members plurals; every other type, including a null type, uses
            // subscribers. For example, a channel with count 1 gets the subscribers form chosen
            // for 1, wrapped in roster_search_members.
            if (groupType == GroupType.GROUP) {
                quantityString = this.fragment.getResources().getQuantityString(R.plurals.members, count.intValue(), count);
            } else {
                quantityString = this.fragment.getResources().getQuantityString(R.plurals.subscribers, count.intValue(), count);
            }
            Intrinsics.checkNotNullExpressionValue(quantityString, "resources.getQuantityStr\u2026unt\n                    )");
            text = this.fragment.getString(R.string.roster_search_members, quantityString);
        } else if (groupType == GroupType.GROUP) {
            text = this.fragment.getString(R.string.group_profile_members_empty_number);
        } else {
            text = this.fragment.getString(R.string.group_profile_subscribers_empty_number);
        }
        textView.setText(text);
    }

    public MembersCountObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }
}
