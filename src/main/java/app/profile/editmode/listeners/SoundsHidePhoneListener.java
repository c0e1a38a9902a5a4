package app.profile.editmode.listeners;

import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity.OptionListObserver;

import app.chat.ui.ChatToggleAction;
import app.profile.action.EditProfileNameViewModel;
import app.profile.action.SecondToggleAction;

/**
 * Sends the toggle to the chat action on the user's own profile and to the second toggle action
 * otherwise. The new state is passed unchanged.
 */
public final class SoundsHidePhoneListener implements OptionsAdapter.OnToggleListener {
    public final OptionListObserver host;

    @Override
    public final void onChanged(boolean z) {
        EditProfileOptionActivity anotherActivity = this.host.this$0;
        boolean z2 = anotherActivity.isMyProfile;
        EditProfileNameViewModel viewModelOf = EditProfileOptionActivity.viewModelOf(anotherActivity);
        if (z2) {
            viewModelOf.actionQueue.submit(new ChatToggleAction(viewModelOf, z));
        } else {
            viewModelOf.actionQueue.submit(new SecondToggleAction(viewModelOf, z));
        }
    }

    public SoundsHidePhoneListener(OptionListObserver host) {
        this.host = host;
    }
}
