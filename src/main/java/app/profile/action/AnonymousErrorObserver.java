/*
 * Shows an error dialog when the observed Boolean becomes false. The dialog's message depends on
 * whether the profile's current roster entry is a DIRECT conversation, read from the fragment's
 * view model at the moment the value arrives.
 */
package app.profile.action;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import app.roster.GroupType;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.profile.ProfileFragment;

/**
 * Observer held by ProfileFragment; it reads the fragment's view model each time a value arrives
 * rather than caching anything.
 */
public final class AnonymousErrorObserver<T> implements Observer {
    public final ProfileFragment this$0;

    public AnonymousErrorObserver(ProfileFragment profileFragment) {
        this.this$0 = profileFragment;
    }

    @Override
    public void onChanged(Object obj) {
        GroupInfo groupInfo;
        // Expects a non-null Boolean; a true value does nothing and only false builds the dialog.
        if (!((Boolean) obj).booleanValue()) {
            FragmentActivity activity = this.this$0.getActivity();
            // getActivity() is null while the fragment is detached, and then the error is silently
            // dropped.
            if (activity != null) {
                com.google.android.material.dialog.MaterialAlertDialogBuilder bVar = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog);
                bVar.setTitle(R.string.anonymous_create_error_title);
                AvatarViewState avatarViewState = this.this$0.getViewModel().rosterLive.getValue();
                GroupType rosterType;
                // A missing view state or roster leaves rosterType null, which counts as not
                // DIRECT and picks the group message.
                if (avatarViewState != null && (groupInfo = avatarViewState.roster) != null) {
                    rosterType = groupInfo.rosterType;
                } else {
                    rosterType = null;
                }
                // For example, a DIRECT roster shows anonymous_not_allowed and any other type, or
                // none, shows anonymous_not_group_allowed.
                bVar.setMessage(rosterType == GroupType.DIRECT ? R.string.anonymous_not_allowed : R.string.anonymous_not_group_allowed);
                bVar.setPositiveButton(R.string.button_ok, null);
                bVar.show();
            }
        }
    }
}
