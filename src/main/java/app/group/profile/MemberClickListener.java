/*
 * Handles taps in the nearby-group member list by branching on the ordinal of the tapped item's
 * type. Ordinal 1 with a payload opens that member's profile, or goes to the main screen's
 * settings tab when the jid equals accountLive's value. Ordinal 2 calls j on savedLive with true
 * and on jidLive with the value from jidLive.e(). All other ordinals, and every member action, do
 * nothing.
 */
package app.group.profile;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;
import app.group.adapters.MemberListAdapter;
import app.mainscreen.listeners.MainTab;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;
import kotlin.jvm.internal.Intrinsics;
import user.model.UserBrief;

public final class MemberClickListener implements MemberListAdapter.MemberActionCallback {
    public final GroupNearbyFragment fragment;

    public MemberClickListener(GroupNearbyFragment groupNearbyFragment) {
        this.fragment = groupNearbyFragment;
    }

    @Override // app.group.adapters.MemberListAdapter.MemberActionCallback
    public void onMemberAction(TypedItem typedItem, MemberListAdapter.MemberAction memberAction) {
        // Only the null checks run; the item and action are otherwise unused.
        Intrinsics.checkNotNullParameter(typedItem, "item");
        Intrinsics.checkNotNullParameter(memberAction, "action");
    }

    @Override // app.group.adapters.MemberListAdapter.MemberActionCallback
    public void onMemberClick(TypedItem typedItem) {
        Intrinsics.checkNotNullParameter(typedItem, "item");
        // The branch depends on the declaration order of the item-type constants, so reordering
        // them changes which branch a tap takes.
        int ordinal = typedItem.itemType.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                GroupNearbyFragment.getViewModel(this.fragment).savedLive.j(Boolean.TRUE);
                GroupNearbyFragment.getViewModel(this.fragment).jidLive.j(GroupNearbyFragment.getViewModel(this.fragment).jidLive.e());
                return;
            }
            return;
        }
        MemberInfo memberInfo = typedItem.payload;
        // An ordinal-1 item without a payload is ignored.
        if (memberInfo != null) {
            UserBrief userBrief = new UserBrief();
            // The brief maps jid to label, name to subtitle, role to caption and avatarUrl to url.
            userBrief.label = memberInfo.jid;
            userBrief.subtitle = memberInfo.name;
            userBrief.caption = memberInfo.role;
            userBrief.url = memberInfo.avatarUrl;
            FragmentActivity activity = this.fragment.getActivity();
            // Intrinsics.areEqual compares with equals, so a null jid matches only a null account
            // value.
            boolean isSelf = Intrinsics.areEqual(typedItem.payload.jid, GroupNearbyFragment.getViewModel(this.fragment).accountLive.getValue());
            Intrinsics.checkNotNullParameter(userBrief, "info");
            if (isSelf) {
                MainTab mainTab = MainTab.SETTING;
                // With no attached activity, the self case does nothing.
                if (activity != null) {
                    Intent intent = new Intent(activity, MainScreenActivity.class);
                    // NEW_TASK together with CLEAR_TOP brings an existing main-screen instance
                    // forward and removes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("TAB_INITIAL", mainTab);
                    activity.startActivity(intent);
                    // The current activity is finished, and the slide transition applied, only
                    // when it is not itself MainScreenActivity.
                    if (!(activity instanceof MainScreenActivity)) {
                        activity.finish();
                        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        return;
                    }
                    return;
                }
                return;
            }
            Intent intent2 = new Intent(activity, ProfileRosterActivity.class);
            intent2.putExtra("USER", userBrief);
            // A detached fragment makes this path throw instead of returning quietly as the self
            // case does.
            Intrinsics.checkNotNull(activity);
            // Request code 1 identifies the result when the profile screen returns.
            activity.startActivityForResult(intent2, 1);
            activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
    }
}
