/*
 * Handles three clicks on a group profile screen, picking the branch by kind. Kind 0 hands a
 * GroupRefreshTask to the view model's disk executor, then sends the user to the main screen and
 * closes the current activity unless it already is the main screen. Kind 1 opens the add-tag
 * dialog. Kind 2 reads the group from the current roster value and opens ReadMoreActivity with its
 * name, description and jid. The owner must be a GroupFragment for every kind.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import com.prirorio.messenger.ui.profile_group.ReadMoreActivity;

import java.io.Serializable;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.group.profile.GroupProfileViewModel;
import app.group.profile.GroupRefreshTask;
import kotlin.jvm.internal.Intrinsics;

public final class GroupClickListener implements View.OnClickListener
{
    /**
     * Only 0, 1 and 2 are handled; any other value throws NullPointerException on click.
     */
    public final int kind;
    public final Object owner;
    
    @Override
    public final void onClick(View v) {
        switch(this.kind) {
            case 0: {
                final GroupProfileViewModel viewModel = GroupFragment.getViewModel(((GroupFragment) owner));
                GroupRefreshTask myInitiateRefreshTask = new GroupRefreshTask(viewModel);
                // The task is handed to the executor before navigation starts, and the code below
                // does not use its result.
                viewModel.executors.executeOnDisk(myInitiateRefreshTask);

                Activity activity = ((GroupFragment) owner).getActivity();
                // A fragment that is not attached returns null here, and then the click only hands
                // off the refresh.
                if (activity != null) {
                    Intent intent = new Intent(activity, MainScreenActivity.class);
                    // An existing main screen is reused instead of stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_ACTIVITY_NEW_TASK is added alongside CLEAR_TOP on the same intent.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Stores the TAB_INITIAL key with a null value, so the key is present but
                    // empty.
                    intent.putExtra("TAB_INITIAL", (Serializable) null);
                    activity.startActivity(intent);
                    // If the click came from the main screen itself, that activity is kept because
                    // the intent brings it forward. Otherwise it is finished, and the slide
                    // animations replace the default transition.
                    if (!(activity instanceof MainScreenActivity)) {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                }
                return;
            }
            case 1: {
                GroupFragment.showAddTagDialog((GroupFragment) owner);
                return;
            }
            case 2: {
                final GroupProfileViewModel viewModel = GroupFragment.getViewModel(((GroupFragment) owner));

                // If e() gives null, or the item has no roster, the click does nothing.
                final ChatItem chatItem = viewModel.rosterLive.e();
                final GroupInfo group;
                if (chatItem != null && (group = chatItem.roster) != null) {
                    final Activity activity = ((GroupFragment) owner).getActivity();
                    final String name = group.name;
                    // The description extra is taken from the group field, not from name.
                    final String description = group.group;
                    final String jid = group.jid;
                    // Throws if jid is null, before any intent is built.
                    Intrinsics.checkNotNullParameter(jid, "jid");
                    Intent intent = new Intent(activity, ReadMoreActivity.class);
                    intent.putExtra("DESCRIPTION_EXTRA", description);
                    intent.putExtra("NAME_EXTRA", name);
                    intent.putExtra("JID_key", jid);
                    // activity is checked only here, after the intent is built, so a detached
                    // fragment makes this click throw.
                    Intrinsics.checkNotNull(activity);
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                throw null;
            }
        }
    }
    
    public GroupClickListener(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
