/*
 * Copies each edit of the watched text into the current GroupInfo's name and marks the name as
 * changed in the view model. It then recomputes whether the group can be saved and calls
 * setSaveEnabled only when that answer flips, so the save control is not reset on every keystroke.
 * The before and after hooks do nothing.
 */
package app.createGroup.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import app.roster.GroupInfo;

import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment;

public final class DescriptionWatcher implements TextWatcher {
    public final CreateGroupInfoFragment fragment;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(
        CharSequence charSequence,
        int start,
        int count,
        int after
    ) {
    }

    public DescriptionWatcher(CreateGroupInfoFragment createGroupInfoFragment) {
        this.fragment = createGroupInfoFragment;
    }

    @Override
    public void onTextChanged(
        CharSequence charSequence,
        int start,
        int before,
        int count
    ) {
        // Saved before recomputing so a change in save state can be detected.
        boolean previous = this.fragment.hasPendingResult;
        // Set on every edit, even one that restores the old text, so CreateGroupChangeTask resends
        // the subject whenever the name is non-empty.
        this.fragment.getViewModel().changes.setName(true);
        GroupInfo groupInfo = this.fragment.getViewModel().getGroupInfo().e();
        if (groupInfo != null) {
            groupInfo.name = charSequence != null ? charSequence.toString() : null;
        }
        CreateGroupInfoFragment createGroupInfoFragment = this.fragment;
        createGroupInfoFragment.hasPendingResult = CreateGroupInfoFragment.canSaveGroup(createGroupInfoFragment);
        boolean canSaveGroup = createGroupInfoFragment.hasPendingResult;
        if (canSaveGroup != previous) {
            CreateGroupInfoFragment.setSaveEnabled(createGroupInfoFragment, canSaveGroup);
        }
    }
}
