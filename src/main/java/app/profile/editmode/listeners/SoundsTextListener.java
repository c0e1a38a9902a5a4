/*
 * Handles a switch change whose action depends on whose profile is open. On the user's own profile
 * it queues a SetTextNotifLambda, and otherwise a HideTextAction, as GroupTextListener does. Each
 * is built from the activity's view model and the new value and handed to the disk executor.
 */
package app.profile.editmode.listeners;

import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.OptionListObserver;

import app.profile.action.EditProfileNameViewModel;
import app.profile.action.HideTextAction;
import app.profile.action.SetTextNotifLambda;

public final class SoundsTextListener implements OptionsAdapter.ValueChangeListener {
    public final OptionListObserver host;

    @Override
    public final void onChanged(boolean z) {
        EditProfileOptionActivity anotherActivity = this.host.activity;
        // Read on each change, not at construction, so the choice follows the activity's current
        // flag.
        boolean z2 = anotherActivity.isMyProfile;
        EditProfileNameViewModel viewModelOf = EditProfileOptionActivity.viewModelOf(anotherActivity);
        if (z2) {
            viewModelOf.appExecutors.executeOnDisk(new SetTextNotifLambda(viewModelOf, z));
        } else {
            viewModelOf.appExecutors.executeOnDisk(new HideTextAction(viewModelOf, z));
        }
    }

    public SoundsTextListener(OptionListObserver host) {
        this.host = host;
    }
}
