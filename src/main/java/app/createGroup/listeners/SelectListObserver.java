/*
 * Passes each delivered PagedList to the select fragment's adapter; if the adapter is not yet set,
 * that list is dropped, and the next delivery is the next chance to show data.
 */
package app.createGroup.listeners;

import com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment;

import d1.r.w;

public final class SelectListObserver<T> implements w {
    public final CreateGroupSelectFragment fragment;

    public SelectListObserver(CreateGroupSelectFragment createGroupSelectFragment) {
        this.fragment = createGroupSelectFragment;
    }

    @Override
    public void a(Object obj) {
        androidx.paging.PagedList list = (androidx.paging.PagedList) obj;
        androidx.paging.PagedListAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.submitList(list);
        }
    }
}
