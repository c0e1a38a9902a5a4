/*
 * Fills the group description editor with the group's current description. a(Object) receives a
 * ChatItem, falls back to the view model's rosterItem when that item is null, and writes the
 * item's roster.group into the binding's input field.
 */
package app.group.observers;

import com.prirorio.messenger.ui.profile_group.edit.EditGroupDescriptionFragment;

import d1.r.w;

import app.group.profile.GroupProfileViewModel;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.ui.binding.FragmentEditDescriptionBinding;

import app.util.array.j;

public final class DescriptionObserver<T> implements w {
    public final EditGroupDescriptionFragment fragment;

    @Override
    public void a(Object it) {
        ChatItem chatItem = (ChatItem) it;
        ChatItem it1 = chatItem;
        // A null ChatItem means the view model's stored rosterItem is used. If the fragment has no
        // viewModel yet, j.l is called and then throw null raises a NullPointerException.
        if (it1 == null) {
            GroupProfileViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
                j.l("viewModel");
                throw null;
            }
            it1 = viewModel.rosterItem;
        }
        // If neither source yields an item, the field is left unchanged.
        if (it1 != null) {
            FragmentEditDescriptionBinding fragmentEditDescriptionBinding = fragment.binding;
            if (fragmentEditDescriptionBinding != null) {
                GroupInfo roster;
                // A ChatItem with no roster passes null to setText instead of a description.
                fragmentEditDescriptionBinding.input.setText((roster = it1.roster) != null ? roster.group : null);
            } else {
                j.l("binding");
                throw null;
            }
        }
    }

    public DescriptionObserver(EditGroupDescriptionFragment fragment) {
        this.fragment = fragment;
    }
}
