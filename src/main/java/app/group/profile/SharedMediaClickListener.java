/*
 * Settings-row handler that opens MaterialsActivity for the current group and slides it in from
 * the right. The value read from jidLive is passed under JID_key only when it is non-null.
 */
package app.group.profile;

import android.app.Activity;
import android.content.Intent;

import app.group.adapters.SettingsAdapter;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.materials.MaterialsActivity;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SharedMediaClickListener implements SettingsAdapter.SettingsListener {
    public final GroupNearbyFragment fragment;

    public SharedMediaClickListener(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override // app.group.adapters.SettingsAdapter.SettingsListener
    public void onSettingsAction() {
        Activity activity = this.fragment.getActivity();
        String jid = GroupNearbyFragment.getViewModel(this.fragment).jidLive.e();
        Intent intent = new Intent(activity, MaterialsActivity.class);
        // A null jid leaves the extra absent. NotificationClickListener, by contrast, always sets
        // it.
        if (jid != null) {
            intent.putExtra("JID_key", jid);
        }
        // The launch requires an attached activity; a detached fragment makes this handler throw.
        Intrinsics.checkNotNull(activity);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
