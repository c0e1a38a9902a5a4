/*
 * Click handler whose renderer must be a GroupProfileRenderer and item a ChatItem; id 0 handles
 * the member row and id 1 the location, and any other id throws NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import com.prirorio.messenger.ui.profile_group.GroupProfileActivity;

import java.util.Objects;

import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.MemberRole;
import app.chat.system.ChatNavigator;
import app.group.profile.LoadSavedJidAction;
import app.group.profile.GroupProfileRenderer;
import app.group.profile.GroupProfileViewModel;

/**
 * Click handlers of the group profile: 0 opens the chat or runs the jid task, 1 shows the location.
 */
public final class GroupProfileClickListener implements View.OnClickListener {

  public GroupProfileClickListener(int id, Object renderer, Object item) {
    this.id = id;
    this.renderer = renderer;
    this.item = item;
  }

  @Override
  public final void onClick(View it) {
    switch(id) {
      case 0: {
        MemberRole role = ((ChatItem) item).roster.role;
        // Any role other than null and NONE opens the chat; a null or NONE role instead loads the
        // saved jid on the disk executor.
        if (role != null && role != MemberRole.NONE) {
          Intent i = new Intent(((GroupProfileRenderer) renderer).fragment.getActivity(), ChatViewActivity.class);
          // FLAG_ACTIVITY_CLEAR_TOP brings an existing ChatViewActivity forward and closes
          // activities above it instead of stacking another.
          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          ChatNavigator navigator = ChatNavigator.INSTANCE;
          androidx.fragment.app.FragmentActivity activity = ((GroupProfileRenderer) renderer).fragment.getActivity();
          // The roster passed comes from rosterLive through e(), not from the clicked item, and is
          // null when e() returns null.
          ChatItem rosterItem = GroupFragment.getViewModel(((GroupProfileRenderer) renderer).fragment).rosterLive.e();
          ChatNavigator.startRosterChatIntent(activity, i, rosterItem != null ? rosterItem.roster : null);
        } else {
          GroupProfileViewModel vm = GroupFragment.getViewModel(((GroupProfileRenderer) renderer).fragment);
          String jid = ((ChatItem) item).roster.jid;
          // Throws NullPointerException when the fragment has no view model, even if jid is null.
          Objects.requireNonNull(vm);
          // A null jid skips the task without notice.
          if (jid != null) {
            LoadSavedJidAction task = new LoadSavedJidAction(jid, vm);
            vm.executors.executeOnDisk(task);
          }
        }
        return;
      }
      case 1: {
        androidx.fragment.app.FragmentActivity activity = ((GroupProfileRenderer) renderer).fragment.getActivity();
        // Only a GroupProfileActivity host can show the dialog; any other host ignores the click.
        GroupProfileActivity mine = !(activity instanceof GroupProfileActivity) ? null : (GroupProfileActivity) activity;
        if(mine != null) {
          GroupInfo roster;
          GroupInfo roster2;
          // The first roster read is dereferenced directly, so a null roster throws
          // NullPointerException here, while the second read is null-checked for jid and name.
          mine.showLocationDialog(new LocationMapFragment.LocationInfo((roster = ((ChatItem) item).roster).avatarUrl, new LatLng(
              roster.latitude, roster.longitude),
              (roster2 = ((ChatItem) item).roster) != null ? roster2.jid : null, roster2 != null ? roster2.name : null));
        }

        return;
      }
    }
    // Reached for ids other than 0 and 1.
    throw null;
  }
  public final int id;

  public final Object renderer;

  /**
   * Must be a ChatItem with a roster for both branches.
   */
  public final Object item;
}
