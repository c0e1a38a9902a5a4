/*
 * Profile element callback that resolves the contact shown on the profile. It looks up that
 * contact's short roster entry and hands the result back through ProfileFragment.returnToCaller.
 */
package app.profile.action;

import app.chat.util.ChatUtilsKt;
import app.roster.AvatarViewState;
import app.roster.GroupInfo;
import com.prirorio.messenger.ui.profile.ProfileFragment;

public final class RosterProfileAction implements ProfileAdapter.ElementCallback {

    public final ProfileFragment fragment;

    public RosterProfileAction(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // The live roster state wins; the view model's roster field is the fallback when no live
        // value is set.
        AvatarViewState state = fragment.getViewModel().rosterLive.getValue();
        if (state == null){
            state = fragment.getViewModel().roster;
        }
        if (state != null) {
            GroupInfo contact = state.roster;
            if (contact != null){
                // An alias, when set, is used for the lookup in place of the jid.
                String jid = contact.alias != null ? contact.alias : contact.jid;
                if (jid != null) {
                    AvatarViewState current = state;
                    // Observation is bound to the fragment's view lifecycle, so
                    // getViewLifecycleOwner needs the view to exist at click time.
                    ChatUtilsKt.observeOnce(fragment.getViewModel().rosterRepository.observeShortRosterByJid(jid), fragment.getViewLifecycleOwner(), (it) -> {
                        GroupInfo groupInfo = (GroupInfo) it;
                        if (groupInfo != null){
                            // The name comes from the state captured at click time, not from the
                            // looked-up record; with no record the state's own roster entry is
                            // returned unchanged.
                            groupInfo.name = ChatUtilsKt.resolveParticipantName(current);
                        } else {
                            groupInfo = current.roster;
                        }

                        ProfileFragment.returnToCaller(fragment, groupInfo);
                    });
                }
            }
        }
    }
}
