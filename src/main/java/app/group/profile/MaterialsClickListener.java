/*
 * Opens MaterialsActivity for the current group with a slide-in transition. The JID_key extra is
 * added only when the view model's jidLive.e() is not null, so the activity may start without it.
 */
package app.group.profile;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.materials.MaterialsActivity;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import app.group.adapters.SettingsAdapter;

//materials option click listener
public final class MaterialsClickListener implements SettingsAdapter.SettingsListener {
    public final GroupFragment fragment;

    @Override
    public void onSettingsAction() {
        Activity activity = fragment.getActivity();
        String jid = GroupFragment.getViewModel(fragment).jidLive.e();
        Intent intent = new Intent(activity, MaterialsActivity.class);
        if (jid != null) {
            intent.putExtra("JID_key", jid);
        }
        t0.x.c.j.c(activity);
        activity.startActivity(intent);
        // The transition override comes right after startActivity so it applies to that launch.
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    public MaterialsClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }
}
