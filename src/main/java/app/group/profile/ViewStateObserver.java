/*
 * Reacts to each new paged member list for a GroupNearbyFragment. It submits the list to the
 * member adapter, when one exists, and clears any animation on the cover image. It then switches
 * between the member list with a count header and the empty-state text.
 */
package app.group.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;

import app.ui.binding.ProfileDetailBinding;

public final class ViewStateObserver implements Observer<PagedList> {
    public final GroupNearbyFragment fragment;

    public ViewStateObserver(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override
    public void onChanged(PagedList list) {
        PagedListAdapter adapter = this.fragment.memberAdapter;
        if (adapter != null) {
            adapter.submitList(list);
        }
        ProfileDetailBinding binding = this.fragment.binding;
        binding.coverImage.clearAnimation();
        // A non-empty list shows postList and hides followerText.
        if (!list.isEmpty()) {
            ViewGroup viewGroup = this.fragment.getBinding().postList;
            viewGroup.setVisibility(View.VISIBLE);
            TextView membersEmpty = this.fragment.getBinding().followerText;
            membersEmpty.setVisibility(View.GONE);
            // The count is list.size(), which for a PagedList can include placeholders not yet
            // loaded. For example, 5 gives the plural form for 5, inserted into
            // roster_search_members.
            String quantityString = this.fragment.getResources().getQuantityString(R.plurals.members, list.size(), Integer.valueOf(list.size()));
            TextView countMembers = this.fragment.getBinding().nameText;
            countMembers.setText(this.fragment.getString(R.string.roster_search_members, quantityString));
            // Returning here keeps the empty-state branch below from running.
            return;
        }
        // Empty list: postList is hidden, followerText is shown, and nameText gets the fixed
        // group_profile_members_empty_number string.
        ViewGroup viewGroup2 = this.fragment.getBinding().postList;
        viewGroup2.setVisibility(View.GONE);
        TextView membersEmpty2 = this.fragment.getBinding().followerText;
        membersEmpty2.setVisibility(View.VISIBLE);
        TextView countMembers2 = this.fragment.getBinding().nameText;
        countMembers2.setText(this.fragment.getString(R.string.group_profile_members_empty_number));
    }
}
