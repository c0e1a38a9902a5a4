/*
 * Observer that forwards each new paged list to the fragment's memberAdapter through submitList,
 * which updates the member list view.
 */
package app.group.profile;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.profile_group.GroupFragment;

public final class FragmentChangeObserver implements Observer {
    public final GroupFragment fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        androidx.paging.PagedList items = (androidx.paging.PagedList) value;
        androidx.paging.PagedListAdapter adapter = this.fragment.memberAdapter;
        // The adapter is read at each change, so a list that arrives before the adapter exists is
        // not applied by this observer.
        if (adapter != null) {
            adapter.submitList(items);
        }
    }

    public FragmentChangeObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }
}
