/*
 * Handles taps and actions on group member rows. A tap is routed by the ordinal of the item's
 * type: 0 opens AddMemberActivity for the group, 1 opens either the main screen's settings tab or
 * the member's profile, and 2 sets savedLive to TRUE and writes jidLive's own value back to it. Of
 * the row actions, only DELETE is handled; it runs a RevokeRoleRequest on the view model's
 * executors.
 */
package app.group.profile;

import android.app.Activity;
import android.content.Intent;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import com.prirorio.messenger.ui.profile_group.members.AddMemberActivity;
import app.chat.model.MemberInfo;
import app.chat.model.TypedItem;
import app.group.adapters.MemberListAdapter;
import app.mainscreen.listeners.MainTab;
import user.model.UserBrief;

//members list click action listener
public final class MemberListListener implements MemberListAdapter.MemberActionCallback {
    public final GroupFragment fragment;

    @Override
    public void onMemberClick(TypedItem item) {
        t0.x.c.j.e(item, "item");
        // Routing depends on the declaration order of the item type's constants, so reordering
        // them changes which branch runs; ordinals above 2 do nothing.
        int ordinal = item.itemType.ordinal();
        if (ordinal == 0) {
            Activity activity = fragment.getActivity();
            String jid = GroupFragment.getViewModel(fragment).jidLive.e();
            Intent intent0 = new Intent(activity, AddMemberActivity.class);
            if (jid != null) {
                intent0.putExtra("JID_key", jid);
            }
            t0.x.c.j.c(activity);
            activity.startActivity(intent0);
        } else if (ordinal == 1) {
            MemberInfo memberInfo = item.payload;
            // A member row without a payload is ignored.
            if (memberInfo != null) {
                UserBrief item2 = new UserBrief();
                item2.label = memberInfo.jid;
                item2.subtitle = memberInfo.name;
                item2.caption = memberInfo.caption;
                item2.url = memberInfo.photoUrl;
                androidx.fragment.app.FragmentActivity activity2 = fragment.getActivity();
                // isSelf comes from j.a on the member's jid and accountLive's value; when it is
                // true, the settings tab opens instead of a profile screen.
                boolean isSelf = t0.x.c.j.a(item.payload.jid, GroupFragment.getViewModel(fragment).accountLive.getValue());
                t0.x.c.j.e(item2, "info");
                if (isSelf) {
                    MainTab tab = MainTab.SETTING;
                    if (activity2 != null) {
                        Intent intent = new Intent(activity2, MainScreenActivity.class);
                        // CLEAR_TOP clears activities above an existing main screen in its task
                        // before the intent with the SETTING tab reaches it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("TAB_INITIAL", tab);

                        activity2.startActivity(intent);

                        // The current activity is finished unless it is the main screen itself, so
                        // the group screen does not stay behind the settings tab.
                        if (!(activity2 instanceof MainScreenActivity)) {
                            activity2.finish();
                            activity2.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        }
                    }
                } else {
                    Intent intent2 = new Intent(activity2, ProfileRosterActivity.class);
                    intent2.putExtra("USER", item2);

                    t0.x.c.j.c(activity2);
                    // Request code 1 identifies this launch when the profile screen returns a
                    // result.
                    activity2.startActivityForResult(intent2, 1);
                    activity2.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                }
            }
        } else if (ordinal == 2) {
            GroupFragment.getViewModel(fragment).savedLive.j(Boolean.TRUE);
            GroupFragment.getViewModel(fragment).jidLive.j(GroupFragment.getViewModel(fragment).jidLive.e());
        }
    }

    @Override
    public void onMemberAction(TypedItem item, MemberListAdapter.MemberAction action) {
        t0.x.c.j.e(item, "item");
        t0.x.c.j.e(action, "action");
        if (action == MemberListAdapter.MemberAction.DELETE) {
            GroupProfileViewModel viewModel = GroupFragment.getViewModel(fragment);
            MemberInfo memberInfo = item.payload;
            // A member without a payload sends a null jid to RevokeRoleRequest.
            viewModel.executors.execute(new RevokeRoleRequest(viewModel, memberInfo != null ? memberInfo.jid : null));
        }
    }

    public MemberListListener(GroupFragment fragment) {
        this.fragment = fragment;
    }
}
