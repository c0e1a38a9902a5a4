/*
 * Handles the confirming click of a tag-entry dialog. It reads the text typed into the dialog's
 * tagEV field and wraps it in an AddTagLambda. It then hands that lambda to the group profile view
 * model's disk executor, so the roster update and any network send run off the UI thread.
 */
package app.group.profile;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AddTagClickListener implements DialogInterface.OnClickListener {
    public final GroupFragment fragment;
    public final View view;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The view model is looked up from the fragment at each click and is not cached in a
        // field.
        GroupProfileViewModel viewModel = GroupFragment.getViewModel(this.fragment);
        TextInputEditText textInputEditText = (TextInputEditText) this.view.findViewById(R.id.tagEV);
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "editTV");
        // String.valueOf turns a null Editable into the text "null" instead of failing. An empty
        // field yields an empty tag, and that empty tag is still submitted.
        String tag = String.valueOf(textInputEditText.getText());
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(tag, "tag");
        viewModel.executors.executeOnDisk(new AddTagLambda(viewModel, tag));
    }

    /**
     * The view must be the dialog layout that holds tagEV, because findViewById searches only
     * inside this view.
     */
    public AddTagClickListener(GroupFragment groupFragment, View view) {
        this.fragment = groupFragment;
        this.view = view;
    }
}
