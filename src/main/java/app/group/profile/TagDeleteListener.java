/*
 * Handles tag actions from the tags list. Adding opens the fragment's add-tag dialog. Removing
 * first asks for confirmation in a Material dialog whose delete button runs a
 * RemoveTagClickListener for that tag, while cancel only closes the dialog.
 */
package app.group.profile;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile_group.GroupFragment;

import app.group.adapters.TagsAdapter;

public final class TagDeleteListener implements TagsAdapter.TagsListener {
    public final GroupFragment fragment;

    public TagDeleteListener(GroupFragment groupFragment) {
        this.fragment = groupFragment;
    }

    @Override
    public void onAddTag() {
        GroupFragment.showAddTagDialog(this.fragment);
    }

    @Override
    public void onTagRemove(String tag) {
        GroupFragment groupFragment = this.fragment;
        // The listener is built up front for this fragment and tag, and it acts only when the
        // positive button is pressed.
        RemoveTagClickListener removeTagClickListener = new RemoveTagClickListener(groupFragment, tag);
        int i = GroupFragment.DEFAULT_STATE;
        Context context = groupFragment.getContext();
        // Without a context, as when the fragment is not attached, no dialog appears and the tag
        // stays.
        if (context != null) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog);
            builder.setTitle(R.string.group_profile_tag_delete_title);
            builder.setMessage(R.string.group_profile_tag_delete_text);
            builder.setPositiveButton(R.string.delete, removeTagClickListener);
            builder.setNegativeButton(R.string.cancel_button, null);
            builder.show();
        }
    }
}
