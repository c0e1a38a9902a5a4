package app.createGroup.listeners;

import com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment;

import d1.r.w;

/**
 * Forwards each list to the adapter. While adapter is null the list is dropped, not kept.
 */
public final class SelectListObserver<T> implements w {
    public final CreateGroupSelectFragment fragment;

    public SelectListObserver(CreateGroupSelectFragment createGroupSelectFragment) {
        this.fragment = createGroupSelectFragment;
    }

    @Override
    public void a(Object obj) {
        d1.u.j list = (d1.u.j) obj;
        d1.u.k adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.r(list);
        }
    }
}
