/*
 * Handles a switch change whose action depends on whose profile is open. On the user's own
 * profile, where isMyProfile is true, it queues a NotifPrefLambda. Otherwise it queues a
 * ToggleNotificationsAction. Both are built from the activity's view model and the new value, then
 * handed to the disk executor.
 */
package app.profile.editmode.listeners;

import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.OptionListObserver;

import app.profile.action.NotifPrefLambda;
import app.profile.action.EditProfileNameViewModel;
import app.profile.action.ToggleNotificationsAction;

public final class SoundsHidePhoneListener implements OptionsAdapter.ValueChangeListener {
    public final OptionListObserver host;

    @Override
    public final void onChanged(boolean z) {
        EditProfileOptionActivity anotherActivity = this.host.activity;
        // Read on each change rather than at construction, so it follows the activity's current
        // flag.
        boolean z2 = anotherActivity.isMyProfile;
        EditProfileNameViewModel viewModelOf = EditProfileOptionActivity.viewModelOf(anotherActivity);
        if (z2) {
            viewModelOf.appExecutors.executeOnDisk(new NotifPrefLambda(viewModelOf, z));
        } else {
            viewModelOf.appExecutors.executeOnDisk(new ToggleNotificationsAction(viewModelOf, z));
        }
    }

    public SoundsHidePhoneListener(OptionListObserver host) {
        this.host = host;
    }
}
