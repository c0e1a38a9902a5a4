/*
 * Click handler for a profile element that queues an UnsubscribeAction on the view model's disk
 * executor. It resolves the roster from the live data first and then from the view model's roster
 * field.
 */
package app.profile.action;

import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.profile.ProfileFragment;

public final class JidDispatchAltAction implements ProfileAdapter.ElementCallback {
    public final ProfileFragment fragment;

    @Override
    public void onClick() {
        GroupInfo roster;
        AvatarViewState value = fragment.getViewModel().rosterLive.getValue();
        if (value == null) {
            value = fragment.getViewModel().roster;
        }
        if (value != null && (roster = value.roster) != null) {
            EditProfileNameViewModel viewModel = fragment.getViewModel();
            // A non-null notice is used as the JID; otherwise the roster's own JID is used, so the
            // action always receives a value when a roster exists.
            String str = fragment.getViewModel().notice;
            if (str == null) {
                str = roster.jid;
            }
            viewModel.appExecutors.executeOnDisk(new UnsubscribeAction(viewModel, str));
        }
    }

    public JidDispatchAltAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }
}
