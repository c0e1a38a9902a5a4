/*
 * Records each edit of the watched text as the pending link value in changes and clears the input
 * layout's error. Unless the view model requires a link, it also stores the text as the
 * GroupInfo's tag. It then recomputes whether the group can be saved and calls setSaveEnabled only
 * when that answer flips.
 */
package app.createGroup.listeners;

import app.chat.system.TextWatcherAdapter;
import app.roster.GroupInfo;

import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment;

public final class GroupNameWatcher extends TextWatcherAdapter {
    public final CreateGroupInfoFragment fragment;

    public GroupNameWatcher(CreateGroupInfoFragment createGroupInfoFragment) {
        this.fragment = createGroupInfoFragment;
    }

    @Override
    public void onTextChanged(
        CharSequence charSequence,
        int start,
        int before,
        int count
    ) {
        boolean previous = this.fragment.hasPendingResult;
        // Marking the link as changed makes CreateGroupChangeTask run the login task with
        // linkValue, even if the text is later restored.
        this.fragment.getViewModel().changes.setLink(true);
        this.fragment.getViewModel().changes.setLinkValue(charSequence != null ? charSequence.toString() : null);
        TextInputLayout textInputLayout = this.fragment.getBinding().inputLayout;
        t0.x.c.j.d(textInputLayout, "binding.textTIL");
        // Any earlier error is cleared as soon as the text changes.
        textInputLayout.setError(null);
        // When a link is required, tag is not written here; RosterUpdateAction sets it from
        // linkValue after a successful update.
        if (!this.fragment.getViewModel().getLinkRequired()) {
            GroupInfo groupInfo = this.fragment.getViewModel().getGroupInfo().e();
            if (groupInfo != null) {
                groupInfo.tag = charSequence != null ? charSequence.toString() : null;
            }
        }
        CreateGroupInfoFragment createGroupInfoFragment = this.fragment;
        createGroupInfoFragment.hasPendingResult = CreateGroupInfoFragment.canSaveGroup(createGroupInfoFragment);
        boolean canSaveGroup = createGroupInfoFragment.hasPendingResult;
        if (canSaveGroup != previous) {
            CreateGroupInfoFragment.setSaveEnabled(createGroupInfoFragment, canSaveGroup);
        }
    }
}
