/*
 * Observer for the profile name editor that sets each non-null profile on the activity's data
 * binding. Null values are ignored, so the last bound profile stays in place.
 */
package app.profile.editmode.listeners;

import androidx.lifecycle.Observer;

import user.model.ProfileData;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileNameActivity;

public final class ProfileObserver<T> implements Observer {
    public final EditProfileNameActivity activity;

    @Override
    public void onChanged(Object data) {
        ProfileData profile = (ProfileData) data;
        if (profile != null) {
            EditProfileNameActivity activity = this.activity;
            activity.getBinding().setProfile(profile);
        }

    }

    public ProfileObserver(EditProfileNameActivity activity) {
        this.activity = activity;
    }
}
