/*
 * Dialog confirm handler that queues removal of one fixed tag. The tag captured at construction,
 * not anything read from the dialog, is passed in a RemoveRosterTagAction to the group view
 * model's disk executor.
 */
package app.group.profile;

import android.content.DialogInterface;

import com.prirorio.messenger.ui.profile_group.GroupFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveTagClickListener implements DialogInterface.OnClickListener {
    public final GroupFragment fragment;
    public final String tag;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        GroupProfileViewModel viewModel = GroupFragment.getViewModel(this.fragment);
        String str = this.tag;
        Objects.requireNonNull(viewModel);
        // A null tag throws here, before anything is queued.
        Intrinsics.checkNotNullParameter(str, "tag");
        viewModel.executors.executeOnDisk(new RemoveRosterTagAction(viewModel, str));
    }

    public RemoveTagClickListener(GroupFragment groupFragment, String str) {
        this.fragment = groupFragment;
        this.tag = str;
    }
}
