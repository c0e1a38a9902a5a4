/*
 * Acts only when someone else's profile is open: a switch change then queues a PersonalNotifAction
 * with the new value on the view model's disk executor. On the user's own profile the change is
 * ignored.
 */
package app.profile.editmode.listeners;

import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.OptionListObserver;

import app.profile.action.EditProfileNameViewModel;
import app.profile.action.PersonalNotifAction;

import kotlin.jvm.internal.Intrinsics;

public final class SoundsPersonalListener implements OptionsAdapter.ValueChangeListener {
    public final OptionListObserver host;

    @Override
    public final void onChanged(boolean z) {
        if (!this.host.activity.isMyProfile) {
            EditProfileNameViewModel editProfileNameViewModel = EditProfileOptionActivity.viewModelOf(this.host.activity);
            // A null view model throws Kotlin's uninitialized-property exception naming viewModel,
            // so the action is never queued without one.
            if (editProfileNameViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            editProfileNameViewModel.appExecutors.executeOnDisk(new PersonalNotifAction(editProfileNameViewModel, z));
        }
    }

    public SoundsPersonalListener(OptionListObserver host) {
        this.host = host;
    }
}
