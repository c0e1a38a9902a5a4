/*
 * Relays chip input events to the members fragment. Typed text becomes the view model's search
 * query, and adding or removing a chip sets the matching list row's selected state by jid.
 */
package app.createGroup.listeners;

import app.group.profile.GroupProfileViewModel;
import app.group.profile.chips.item.ChipItem;

import com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;

public final class MembersChipsListener implements ChipsInput.ChipsListener {
    public final CreateGroupMembersFragment fragment;

    public MembersChipsListener(CreateGroupMembersFragment createGroupMembersFragment) {
        this.fragment = createGroupMembersFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {
        GroupProfileViewModel viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            // Null text is passed on as an empty query.
            viewModel.setSearchQuery(charSequence != null ? charSequence.toString() : "");
        } else {
            // An unset viewModel ends this path in an exception, so it must be assigned before
            // text events arrive.
            t0.x.c.j.l("viewModel");
            throw null;
        }
    }

    @Override
    public void onChipRemoved(ChipItem item, int totalSelected) {
        CreateGroupMembersFragment.getAdapter(this.fragment).setItemSelected(item != null ? item.jid : null, false);
        // One is added to totalSelected before it is passed, e.g. 3 becomes 4;
        // ContactSelectionListener likewise passes the count taken before its own change.
        CreateGroupMembersFragment.updateMemberCount(this.fragment, totalSelected + 1);
    }

    @Override
    public void onChipAdded(ChipItem item, int totalSelected) {
        // A null chip gives a null jid to setItemSelected.
        CreateGroupMembersFragment.getAdapter(this.fragment).setItemSelected(item != null ? item.jid : null, true);
    }
}
