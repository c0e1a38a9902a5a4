/*
 * Handles a switch change in the profile options list. It builds an ImageAutoLoadAction from the
 * activity's view model and the new value, then hands it to that view model's disk executor
 * instead of running it here.
 */
package app.profile.editmode.listeners;

import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.OptionListObserver;

import app.profile.action.EditProfileNameViewModel;
import app.profile.action.ImageAutoLoadAction;

public final class AutoDownloadImagesListener implements OptionsAdapter.ValueChangeListener {
    public final OptionListObserver host;

    @Override
    public final void onChanged(boolean z) {
        EditProfileNameViewModel viewModelOf = EditProfileOptionActivity.viewModelOf(this.host.activity);
        viewModelOf.appExecutors.executeOnDisk(new ImageAutoLoadAction(viewModelOf, z));
    }

    public AutoDownloadImagesListener(OptionListObserver host) {
        this.host = host;
    }
}
