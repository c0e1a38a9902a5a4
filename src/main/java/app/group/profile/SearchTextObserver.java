/*
 * Observer that passes each emitted string, including null, to the fragment's member adapter
 * through setOwnerId.
 */
package app.group.profile;

import androidx.lifecycle.Observer;

import app.group.adapters.MemberListAdapter;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

public final class SearchTextObserver implements Observer {
    public final GroupFragment fragment;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object value) {
        String str = (String) value;
        MemberListAdapter memberListAdapter = this.fragment.memberAdapter;
        // A value that arrives while the adapter is null is not applied later by this observer.
        if (memberListAdapter != null) {
            memberListAdapter.setOwnerId(str);
        }
    }

    public SearchTextObserver(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }
}
