/*
 * Switch listener for the phone privacy option that queues HidePhoneLambda on the view model's
 * disk executor with the checked state as is, so checking the switch sends true.
 */
package app.profile.editmode.listeners;

import app.profile.action.EditProfileNameViewModel;
import app.profile.action.HidePhoneLambda;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;

public final class PrivacyPhoneListener implements OptionsAdapter.ValueChangeListener {
    public final EditProfileOptionActivity.OptionListObserver dialogOwner;

    @Override
    public void onChanged(boolean checked) {
        EditProfileNameViewModel viewModel = EditProfileOptionActivity.viewModelOf(dialogOwner.activity);
        viewModel.appExecutors.executeOnDisk(new HidePhoneLambda(viewModel, checked));
    }

    public PrivacyPhoneListener(EditProfileOptionActivity.OptionListObserver dialogOwner) {
        this.dialogOwner = dialogOwner;
    }
}
