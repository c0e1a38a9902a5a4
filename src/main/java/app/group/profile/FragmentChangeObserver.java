package app.group.profile;

import androidx.lifecycle.Observer;

import com.prirorio.messenger.ui.profile_group.GroupFragment;

public final class FragmentChangeObserver<T> implements Observer {
    public final GroupFragment fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        d1.u.j items = (d1.u.j) value;
        d1.u.k adapter = this.fragment.memberAdapter;
        // Lists that arrive before memberAdapter exists are dropped. The next emission refreshes
        // it.
        if (adapter != null) {
            adapter.r(items);
        }
    }

    public FragmentChangeObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }
}
