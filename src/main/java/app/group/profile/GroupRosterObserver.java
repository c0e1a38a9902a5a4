/*
 * Watches a GroupFragment's member adapter. Whenever rows are inserted, it hands a snapshot of the
 * whole current paged list, not just the inserted range, to a ResolveAvatarsAction run on the view
 * model's disk executor. Changed ranges are ignored.
 */
package app.group.profile;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.messenger.ui.profile_group.GroupFragment;

import java.util.List;

public final class GroupRosterObserver extends RecyclerView.AdapterDataObserver {
    public final GroupFragment fragment;

    public GroupRosterObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    // Newly inserted members get their missing avatars requested in the background.
    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        PagedListAdapter adapter = this.fragment.memberAdapter;
        if (adapter != null) {
            PagedList currentList = adapter.getCurrentList();
            if (currentList != null) {
                // snapshot() gives a fixed list, so the background action never iterates the live
                // paged list.
                List items = currentList.snapshot();
                GroupProfileViewModel viewModel = GroupFragment.getViewModel(this.fragment);
                viewModel.executors.executeOnDisk(new ResolveAvatarsAction(viewModel, items));
            }
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
    }
}
