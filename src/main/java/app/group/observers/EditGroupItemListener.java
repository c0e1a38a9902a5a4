/*
 * Handles taps, text edits and switch changes on the rows of the group editing screen, telling
 * rows apart by their titles against string resources. A tap opens a map dialog for the address
 * row or pushes the description editor. Edits and switch changes copy values into the current
 * roster entry and raise flags on the view model's changes object, so later code can see what was
 * touched. Most branches read the current item from rosterLive.e() and do nothing when it is null.
 */
package app.group.observers;

import com.google.android.gms.maps.model.LatLng;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;
import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity;
import com.prirorio.messenger.ui.profile_group.edit.EditGroupDescriptionFragment;

import app.group.profile.GroupProfileViewModel;
import app.roster.ChatItem;
import app.roster.GroupInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import t0.c0.o;
import app.util.array.j;

public final class EditGroupItemListener implements ContactPresenter.EditInfoCallback {
    public final EditGroupActivity activity;

    public EditGroupItemListener(EditGroupActivity activity) {
        this.activity = activity;
    }

    /**
     * Only TEXT and TEXT_MULTI rows respond to taps. Any other type, or a title matching neither
     * string, does nothing.
     */
    @Override
    public void onItemClick(ContactPresenter.EditInfo item) {
        j.e(item, "item");
        if (item.type == ContactPresenter.ItemType.TEXT || item.type == ContactPresenter.ItemType.TEXT_MULTI) {
            String title = item.title;
            if (j.a(title, activity.getString(R.string.create_group_info_address))) {
                // The item from rosterLive.e() is used first, and the view model's rosterItem only
                // when e() returns null.
                ChatItem it = activity.getViewModel().rosterLive.e();
                if (it == null) {
                    it = activity.getViewModel().rosterItem;
                }
                if (it != null) {
                    FragmentActivity parentFragment = activity;
                    GroupInfo roster;
                    GroupInfo groupInfo;
                    LocationMapFragment.LocationInfo locationInfo = new LocationMapFragment.LocationInfo(
                            (roster = it.roster).avatarUrl,
                            new LatLng(roster.latitude, roster.longitude),
                            (groupInfo = it.roster) != null ? groupInfo.jid : null,
                            groupInfo != null ? groupInfo.name : null
                    );
                    // The map fragment is shown as a dialog in GROUP owner type and EDIT mode on
                    // the activity's fragment manager, under the tag location_dialog.
                    LocationMapFragment.FACTORY.newInstance(LocationMapFragment.OwnerType.GROUP, LocationMapFragment.Mode.EDIT,
                            locationInfo, true).show(parentFragment.getSupportFragmentManager(), "location_dialog");
                }
            } else if (j.a(title, activity.getString(R.string.edit_group_info_description))) {
                FragmentManager manager = activity.getSupportFragmentManager();
                FragmentTransaction aVar = manager.beginTransaction();
                // setCustomAnimations takes enter, exit, popEnter and popExit in that order. The
                // first pair plays when the editor is added, and the second pair plays when its
                // back stack entry is popped.
                aVar.setCustomAnimations(R.anim.enter_from_right_no_alpha, R.anim.exit_to_left_no_alpha,
                        R.anim.enter_from_left_no_alpha, R.anim.exit_to_right_no_alpha);
                // The description editor goes into R.id.container under the tag "description", and
                // the same name is passed to addToBackStack.
                aVar.add(R.id.container, new EditGroupDescriptionFragment(), "description");
                aVar.addToBackStack("description");
                aVar.commit();
            }
        }
    }

    /**
     * Text edits are handled only for TEXT rows, so TEXT_MULTI and other types are ignored here.
     */
    @Override
    public void onValueChanged(ContactPresenter.EditInfo item, String value) {
        j.e(item, "item");
        if (item.type == ContactPresenter.ItemType.TEXT) {
            String title = item.title;
            // Formatting the label with an empty string gives only its fixed text, and the row
            // title is tested against that.
            String string = activity.getString(R.string.edit_group_info_link, "");
            j.d(string, "getString(\n             \u2026                        )");
            // The link row's title starts with the link label.
            if (o.c(title, string, false, 2)) {
                ChatItem it = activity.getViewModel().rosterLive.e();
                if (it != null) {
                    GroupProfileViewModel.DataChanged profileChanges = activity.getViewModel().changes;
                    GroupInfo roster = it.roster;
                    // setLink receives the negated j.a result for roster.tag against the typed
                    // value, so this flag can go back to false, unlike the switch flags below.
                    // setLinkValue stores the text on every edit.
                    profileChanges.setLink(!j.a(roster != null ? roster.tag : null, value));
                    activity.getViewModel().changes.setLinkValue(value);
                }
                // Returning here keeps a link row from also being tested against the phone label,
                // even when no roster item is available.
                return;
            }
        }
        if (item.type == ContactPresenter.ItemType.TEXT) {
            String title = item.title;
            String string = activity.getString(R.string.edit_group_info_phone);
            j.d(string, "getString(R.string.edit_group_info_phone)");
            // The phone row follows the same pattern as the link row, using roster.comment,
            // setPhone and setPhoneValue.
            if (o.c(title, string, false, 2)) {
                ChatItem it = activity.getViewModel().rosterLive.e();
                if (it != null) {
                    GroupProfileViewModel.DataChanged profileChanges = activity.getViewModel().changes;
                    GroupInfo roster = it.roster;
                    profileChanges.setPhone(!j.a(roster != null ? roster.comment : null, value));
                    activity.getViewModel().changes.setPhoneValue(value);
                }
            }
        }
    }

    /**
     * Only the anonymous and history rows react, and the flags raised here are only ever set to
     * true.
     */
    @Override
    public void onSelectedChanged(ContactPresenter.EditInfo item, boolean isSelected) {
        j.e(item, "item");
        String title = item.title;
        if (j.a(title, activity.getString(R.string.edit_group_info_anon))) {
            ChatItem it = activity.getViewModel().rosterLive.e();
            if (it != null) {
                // The roster is updated and setAnonymous raised only when pinned currently equals
                // the new switch state. For example, turning the switch on while pinned is true
                // makes pinned false and raises the flag, and pinned being false already is left
                // alone.
                GroupInfo roster;
                // The stored flag is the inverse of the switch state.
                if ((roster = it.roster) != null && roster.pinned == isSelected) {
                    roster.pinned = !isSelected;
                    activity.getViewModel().changes.setAnonymous(true);
                }
            }
        } else if (j.a(title, activity.getString(R.string.edit_group_info_history))) {
            ChatItem it = activity.getViewModel().rosterLive.e();
            if (it != null) {
                GroupInfo roster;
                // Unlike the anonymous row, blocked mirrors the switch directly. The history flag
                // is raised when blocked differs from the switch, and also when the item has no
                // roster, in which case nothing is stored.
                if ((roster = it.roster) == null || roster.blocked != isSelected) {
                    if (roster != null) {
                        roster.blocked = isSelected;
                    }
                    activity.getViewModel().changes.setHistory(true);
                }
            }
        }
    }
}
