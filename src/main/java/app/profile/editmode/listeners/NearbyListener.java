/*
 * Switch listener for the nearby chats option that queues SetNearChatEnabled on the view model's
 * disk executor. It passes the checked value through unchanged, unlike the anonymous option, which
 * inverts it.
 */
package app.profile.editmode.listeners;

import app.profile.action.EditProfileNameViewModel;
import app.profile.action.SetNearChatEnabled;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

public final class NearbyListener implements OptionsAdapter.ValueChangeListener {
    public final EditProfileOptionActivity.OptionListObserver dialogOwner;

    @Override
    public void onChanged(boolean checked) {
        EditProfileNameViewModel viewModel = EditProfileOptionActivity.viewModelOf(dialogOwner.activity);
        viewModel.appExecutors.executeOnDisk(new SetNearChatEnabled(viewModel, checked));
    }

    public NearbyListener(EditProfileOptionActivity.OptionListObserver dialogOwner) {
        this.dialogOwner = dialogOwner;
    }
}
