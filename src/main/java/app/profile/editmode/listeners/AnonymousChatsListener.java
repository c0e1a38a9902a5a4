/*
 * Switch listener for the anonymous chats option that queues a SetAnonymousMode task on the disk
 * executor of the option activity's view model.
 */
package app.profile.editmode.listeners;

import app.profile.action.EditProfileNameViewModel;
import app.profile.action.SetAnonymousMode;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

public final class AnonymousChatsListener implements OptionsAdapter.ValueChangeListener {
    public final EditProfileOptionActivity.OptionListObserver dialogOwner;

    @Override
    public void onChanged(boolean checked) {
        EditProfileNameViewModel viewModel = EditProfileOptionActivity.viewModelOf(dialogOwner.activity);
        // The value sent is the inverse of the switch: checked true sends false, and checked false
        // sends true.
        viewModel.appExecutors.executeOnDisk(new SetAnonymousMode(viewModel, checked ^ true));
    }

    public AnonymousChatsListener(EditProfileOptionActivity.OptionListObserver dialogOwner) {
        this.dialogOwner = dialogOwner;
    }
}
