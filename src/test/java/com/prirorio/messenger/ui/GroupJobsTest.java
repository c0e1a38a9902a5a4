/*
 * Robolectric tests that drive the app's group screens end to end and check the outcome on the
 * XMPP server that the class rule starts. The class rule's callback keeps that server in a static
 * field, which each test uses to sign in, to make other users and to read room state, while the
 * instance rule sets up the screens around each test. Helpers open the new chat screen from the
 * chats tab, let the main looper's clock run so paged lists lay out, and tap the row whose item
 * passes a predicate. Roster and user rows are written and read on a separate single-thread
 * executor, and each test signs in under its own number while its room checks filter by that
 * owner.
 */
package com.prirorio.messenger.ui;

import static app.xmpp.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.ViewModelProvider;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.IntSupplier;
import java.util.function.Predicate;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.bookmarks.ConferenceExtension;
import app.createGroup.listeners.CreateGroupViewModel;
import app.group.observers.ContactPresenter;
import app.group.observers.EditGroupItemListener;
import app.newchat.ChatListItem;
import app.newchat.NewChatType;
import app.roster.AvatarViewState;
import app.roster.ChannelPrivacy;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.ui.chat.location.tasks.LocationMapViewModel;
import app.xmpp.SignedIn;
import app.xmpp.presence.ConnectionListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chat.location.LocationMapFragment;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.create_group.CreateGroupInfoFragment;
import com.prirorio.messenger.ui.create_group.CreateGroupMembersFragment;
import com.prirorio.messenger.ui.create_group.CreateGroupSelectFragment;
import com.prirorio.messenger.ui.deeplink.DeepLinkActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.new_chat.NewChatActivity;
import com.prirorio.messenger.ui.profile_group.edit.EditGroupActivity;
import com.prirorio.messenger.ui.profile_group.edit.EditGroupDescriptionFragment;
import com.prirorio.messenger.ui.profile_group.link.LinkOptionActivity;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;
import stubs.xmpp.RoomState;
import stubs.xmpp.XmppServer;
import user.model.BaseInfo;

/** Groups through the app's screens against the replacement server: create one through the new chat screen's steps, edit one, invite by link. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {

  /**
   * Filled once by the class rule's callback and shared by every test; it stays null until that
   * rule has started the server.
   */
  static XmppServer server;

  /**
   * As a class rule it wraps the whole class, so one server serves all four tests.
   */
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  /**
   * Runs around each test, inside the server's class rule.
   */
  @Rule
  public final TestRule screens = SignedIn.screens();

  /** The chats tab's create button, tapped: the new chat screen that it starts. */
  private static NewChatActivity newChatFromTheChatsTab() throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // Sets user_logged in the default preferences file (package name plus "_preferences"); commit
    // writes it synchronously, so the flag is in place before the main screen is built.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    // The chats tab's view has to exist before its create button can be looked up.
    settle();
    // The cast fails if a fragment other than the chats tab is the primary navigation fragment.
    ChatListFragment tab = (ChatListFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
    tab.requireView().findViewById(R.id.createChatFB).performClick();
    // Robolectric records started activities instead of launching them, so the recorded intent is
    // built into the next activity by hand, extras included.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
    NewChatActivity activity = SignedIn.started(Robolectric.buildActivity(NewChatActivity.class, next)).setup().get();
    settle();
    return activity;
  }

  /** Lets the main looper's clock run, so that lists lay out their rows. */
  private static void settle() {
    // idleFor moves the looper's clock on by 200 ms and runs every task due by then, delayed posts
    // included, which a plain idle() would leave waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
  }

  /** Taps the row of the list whose item passes the test, once the laid-out screen shows it. */
  private static void tapRow(RecyclerView list, Predicate<ChatListItem> row) throws Exception {
    // Recomputed on each call because the adapter's current PagedList can be swapped while it
    // loads; null entries are unloaded placeholders and are skipped, and -1 means no loaded item
    // matches yet.
    IntSupplier position = () -> {
      PagedList<?> items = ((PagedListAdapter<?, ?>) list.getAdapter()).getCurrentList();
      for (int i = 0; items != null && i < items.size(); i++) {
        if (items.get(i) != null && row.test((ChatListItem) items.get(i))) {
          return i;
        }
      }
      return -1;
    };
    // Each try settles the looper, then asks SignedIn.shownRow for the row at the current
    // position; waitFor repeats until a row comes back.
    waitFor(() -> {
      settle();
      return SignedIn.shownRow(list, position.getAsInt()) != null;
    });
    // The position is looked up again, because the list may have changed between the wait and the
    // tap.
    SignedIn.shownRow(list, position.getAsInt()).performClick();
    // Lets the work the click posted (such as the next step's fragment transaction) run before the
    // caller reads the screen.
    settle();
  }

  /**
   * The new chat screen puts each step into R.id.container, so the fragment found there is the
   * current step.
   */
  private static Fragment step(NewChatActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  /** The select step: one toolbar, titled by the screen; the row of the kind to make, tapped, brings the members step. */
  private static CreateGroupMembersFragment pickKind(NewChatActivity activity, NewChatType kind) throws Exception {
    // Exactly one shown toolbar: a step that showed its own toolbar next to the screen's would
    // count 2 and fail here.
    assertEquals(1, toolbars(activity.getWindow().getDecorView()));
    assertEquals(activity.getString(R.string.new_chat_title), activity.getSupportActionBar().getTitle().toString());
    CreateGroupSelectFragment select = (CreateGroupSelectFragment) step(activity);
    tapRow(select.requireView().findViewById(R.id.chatsList), item -> item.kind == kind);
    // The cast fails if the tap did not bring in the members step.
    return (CreateGroupMembersFragment) step(activity);
  }

  private static int toolbars(View view) {
    // Counts the view itself when it is a shown Toolbar (isShown also needs its ancestors
    // visible), then adds the counts of its children. Example: a decor view holding one visible
    // toolbar and one GONE toolbar gives 1.
    int count = view instanceof Toolbar && view.isShown() ? 1 : 0;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      count += toolbars(((ViewGroup) view).getChildAt(i));
    }
    return count;
  }

  /** A contact of the user: a one-to-one chat and its user, stored as the XMPP layer stores them. */
  static void storeContact(ConnectionListener connection, String jid, String name) throws Exception {
    // Runs on its own thread and blocks on get(), so the store is written off the main thread and
    // a failure surfaces here as an ExecutionException.
    Executors.newSingleThreadExecutor().submit(() -> {
      GroupInfo direct = new GroupInfo();
      direct.jid = jid;
      direct.name = name;
      // DIRECT makes this a one-to-one chat, which the members step lists as a pickable contact.
      direct.rosterType = GroupType.DIRECT;
      connection.rosterStore.saveRosterDefault(direct);
      BaseInfo user = new BaseInfo(jid);
      user.nickName = name;
      connection.contactStore.userDao.insertItems(user);
    }).get();
  }

  @Test
  public void stepsFromTheChatsTabMakeAPrivateGroupWithAPickedMember() throws Exception {
    // the member: another user of the server, whom the creator has a direct chat with (as the XMPP layer stores it)
    XMPPTCPConnection member = SignedIn.otherUser(server, "+15550410");
    // Registered before anything happens, so the invitation carrying the jabber:x:conference
    // extension is caught whenever it arrives.
    StanzaCollector invites = member.createStanzaCollector(new StanzaExtensionFilter("x", "jabber:x:conference"));
    ConnectionListener connection = SignedIn.signIn(server, "+15550400");
    String memberJid = server.jidOf("+15550410");
    // Stored before the new chat screen opens, so the members step has the contact to list.
    storeContact(connection, memberJid, "Mia");

    NewChatActivity activity = newChatFromTheChatsTab();
    CreateGroupMembersFragment members = pickKind(activity, NewChatType.GROUPS);
    // the member's row makes a chip; the chip's close icon drops it; the row picks it again
    ChipsInput chips = members.binding.chipsInput;
    tapRow(members.binding.recyclerView, item -> item.chatInfo != null && memberJid.equals(item.chatInfo.jid));
    // Tapping the contact's row adds one chip to the input.
    assertEquals(1, chips.getSelectedChipList().size());
    RecyclerView chipRows = chips.findViewById(R.id.chips_recycler);
    settle();
    // The chips are rows of their own RecyclerView; with one pick, row 0 is that chip.
    Chip chip = (Chip) SignedIn.shownRow(chipRows, 0);
    chip.performCloseIconClick();
    settle();
    assertEquals(0, chips.getSelectedChipList().size());
    tapRow(members.binding.recyclerView, item -> item.chatInfo != null && memberJid.equals(item.chatInfo.jid));
    assertEquals(memberJid, chips.getSelectedChipList().get(0).jid);
    // The done menu item moves from the members step to the info step.
    shadowOf(activity).clickMenuItem(R.id.done);
    settle();

    // the info step: a name, then save
    CreateGroupInfoFragment info = (CreateGroupInfoFragment) step(activity);
    // The hint is read from the TextInputLayout two levels up, since the EditText sits inside the
    // layout's inner frame.
    assertEquals(activity.getString(R.string.create_group_info_name_hint),
        ((TextInputLayout) info.binding.nameInput.getParent().getParent()).getHint().toString());
    // The save button stays disabled until a name is typed.
    assertFalse(info.binding.actionButton.isEnabled());
    info.binding.nameInput.setText("Walkers");
    assertTrue(info.binding.actionButton.isEnabled());
    info.binding.actionButton.performClick();

    String owner = server.jidOf("+15550400");
    // Waits for both the screen finishing and a named room of this owner, since a room can be on
    // the server before its name is set.
    waitFor(() -> activity.isFinishing() && RoomState.all(server).stream().anyMatch(r -> owner.equals(r.owner) && r.name != null));
    RoomState room = RoomState.all(server).stream().filter(r -> owner.equals(r.owner)).findFirst().get();
    assertEquals("Walkers", room.name);
    assertEquals("private", room.attributes.get("access"));
    assertEquals("member", room.affiliations.get(memberJid));
    // the member is invited to the group, told its kind
    Message invite = invites.nextResult(20_000);
    assertNotNull(invite);
    ConferenceExtension told = invite.getExtension("x", "jabber:x:conference");
    assertEquals(room.jid, told.attributes.get("jid"));
    assertEquals("group", told.attributes.get("type"));
    // Read on another thread, like storeContact's writes, and blocked on until it returns.
    GroupInfo stored = Executors.newSingleThreadExecutor().submit(() -> connection.rosterStore.getRoster(room.jid)).get();
    assertEquals(GroupType.GROUP, stored.rosterType);
    assertEquals(ChannelPrivacy.PRIVATE, stored.access);
    assertEquals(Integer.valueOf(2), stored.priority);
    // the new group's chat opens
    Intent chat = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(room.jid, ((AvatarViewState) chat.getParcelableExtra("ROSTER")).roster.jid);
    // Closes the member's connection so it does not outlive the test.
    member.disconnect();
  }

  @Test
  public void infoStepCreatesAPublicGroup() throws Exception {
    ConnectionListener connection = SignedIn.signIn(server, "+15550300");
    NewChatActivity activity = newChatFromTheChatsTab();
    // Asking a ViewModelProvider owned by the activity returns the activity's instance, so this is
    // the view model the steps share, through which the picked location is checked.
    CreateGroupViewModel model = new ViewModelProvider(activity, activity.viewModelFactory).get(CreateGroupViewModel.class);
    // a public group, without members
    pickKind(activity, NewChatType.PUBLIC_GROUPS);
    // No member is picked; done still moves on for a public group.
    shadowOf(activity).clickMenuItem(R.id.done);
    settle();

    CreateGroupInfoFragment step = (CreateGroupInfoFragment) step(activity);
    assertFalse(step.binding.actionButton.isEnabled());
    // a public group asks for its link
    assertTrue(step.binding.resultsContainer.isShown());
    // the map icon opens the picker; a tapped point with its address is kept by the picker's OK
    step.binding.avatarIcon.performClick();
    // idle() runs what is due now, enough for the picker dialog's fragment transaction.
    shadowOf(Looper.getMainLooper()).idle();
    LocationMapFragment picker = (LocationMapFragment) activity.getSupportFragmentManager().findFragmentByTag("location_dialog");
    LocationMapViewModel map = LocationMapFragment.getViewModel(picker);
    // The map state is set directly, and the picker's OK button then keeps it as if the point had
    // been tapped.
    map.mapState.latLng = new LatLng(55.75, 37.62);
    map.mapState.address = "Red Square";
    LocationMapFragment.getBinding(picker).mMaterialButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // A delta of 0 demands the exact latitude that was set.
    assertEquals(55.75, model.getGroupInfo().getValue().latitude, 0);
    step.binding.nameInput.setText("Hikers");
    // Here messageInput holds the link login, which the server stores as the room's "login"
    // attribute.
    step.binding.messageInput.setText("hikers_club");
    assertTrue(step.binding.actionButton.isEnabled());
    step.binding.actionButton.performClick();

    // The wait below also needs the login attribute, which arrives with the owner's form after the
    // room is made.
    String owner = server.jidOf("+15550300");
    // the room is made by the presence, then named by the owner's form
    waitFor(() -> activity.isFinishing() && RoomState.all(server).stream()
        .anyMatch(r -> owner.equals(r.owner) && r.name != null && r.attributes.get("login") != null));
    RoomState room = RoomState.all(server).stream().filter(r -> owner.equals(r.owner)).findFirst().get();
    assertEquals("Hikers", room.name);
    assertEquals("hikers_club", room.attributes.get("login"));
    // "1" because a location was picked; the latitude is compared after parsing, with a small
    // tolerance.
    assertEquals("1", room.attributes.get("is_geo"));
    assertEquals(55.75, Double.parseDouble(room.attributes.get("lat")), 1e-6);
    GroupInfo stored = Executors.newSingleThreadExecutor().submit(() -> connection.rosterStore.getRoster(room.jid)).get();
    assertEquals("Hikers", stored.name);
    assertEquals(ChannelPrivacy.PUBLIC, stored.access);
  }

  @Test
  public void editSavesNameDescriptionAndHistory() throws Exception {
    SignedIn.signIn(server, "+15550100");
    String owner = server.jidOf("+15550100");
    String walkers = "walkers@muc.chat.messenger.example";
    // The room is put on the server directly, owned by the signed-in user, so the edit screen has
    // an existing group to change.
    RoomState.addRoom(server, walkers, owner, "Old name");

    GroupInfo group = new GroupInfo();
    group.jid = walkers;
    group.name = "Old name";
    group.group = "Old description";
    group.rosterType = GroupType.GROUP;
    group.access = ChannelPrivacy.PRIVATE;
    group.admin = true;
    ChatItem item = new ChatItem();
    item.roster = group;
    // The screen gets the group's jid under JID_key and the group itself, wrapped in a ChatItem,
    // under ROSTER.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditGroupActivity.class)
        .putExtra("JID_key", group.jid).putExtra("ROSTER", item);
    EditGroupActivity edit = SignedIn.started(Robolectric.buildActivity(EditGroupActivity.class, intent)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    settle();
    // the name field shows the name, not the description
    assertEquals("Old name", edit.getBinding().nameET.getText().toString());
    // the address row, as the screen shows it once its list (filled off the main thread) is laid out, asks for the group's address
    java.util.function.Supplier<java.util.Optional<View>> addressRow = () -> SignedIn.shownRows(edit.findViewById(R.id.optionsList)).stream()
        .filter(r -> r.findViewById(R.id.textTV) != null
        && edit.getString(R.string.create_group_info_address).equals(((TextView) r.findViewById(R.id.textTV)).getText().toString())).findFirst();
    // The options list is filled off the main thread, so the looper is settled until the address
    // row shows.
    SignedIn.settleUntil(() -> addressRow.get().isPresent());
    View address = addressRow.get().get();
    assertEquals(edit.getString(R.string.create_group_info_address_hint), ((TextView) address.findViewById(R.id.textEV)).getHint().toString());
    assertEquals(edit.getString(R.string.create_group_info_address_note), ((TextView) address.findViewById(R.id.textHintTV)).getText().toString());
    edit.getBinding().nameET.setText("New name");
    // Drives the rows through the screen's own listener: the history row's switch is turned on and
    // the description row is clicked, each matched by its shown title rather than its position.
    EditGroupItemListener rows = new EditGroupItemListener(edit);
    for (int i = 0; i < edit.adapter.getItemCount(); i++) {
      ContactPresenter.EditInfo row = (ContactPresenter.EditInfo) edit.adapter.getItem(i);
      if (row.title.equals(edit.getString(R.string.edit_group_info_history))) {
        rows.onSelectedChanged(row, true);
      }
      if (row.title.equals(edit.getString(R.string.edit_group_info_description))) {
        rows.onItemClick(row);
      }
    }
    // Lets the description fragment's transaction run, so it can be found by its tag.
    shadowOf(Looper.getMainLooper()).idle();
    EditGroupDescriptionFragment description =
        (EditGroupDescriptionFragment) edit.getSupportFragmentManager().findFragmentByTag("description");
    description.binding.input.setText("New description");
    shadowOf(edit).clickMenuItem(R.id.save_profile);

    waitFor(edit::isFinishing);
    // Saving finishes the screen with RESULT_OK.
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    // The description reaches the server after the screen has finished, so it is waited for.
    waitFor(() -> "New description".equals(RoomState.of(server, walkers).attributes.get("description")));
    RoomState room = RoomState.of(server, walkers);
    assertEquals("New name", room.name);
    // The history switch turned on shows up as muc#all_history set to "1" in the room's
    // configuration.
    assertEquals("1", room.config.get("muc#all_history"));
  }

  @Test
  public void linkScreenCopiesAnInviteLinkThatJoinsAndOpensTheApp() throws Exception {
    ConnectionListener connection = SignedIn.signIn(server, "+15550200");
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // a room the user isn't in yet (the server takes a link's making from anyone)
    String hill = "hill@muc.chat.messenger.example";
    // Owned by another number, so the signed-in user is not yet in the room.
    RoomState.addRoom(server, hill, server.jidOf("+15550999"), null);
    Intent intent = new Intent(app, LinkOptionActivity.class).putExtra("JID_key", "hill@muc.chat.messenger.example");
    LinkOptionActivity screen = SignedIn.started(Robolectric.buildActivity(LinkOptionActivity.class, intent)).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // a member limit that isn't a number is refused with a dialog
    screen.getBinding().switchControl.setChecked(true);
    screen.getBinding().inputField.setText("x");
    screen.getBinding().actionBtn.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(screen.getBinding().actionBtn.isEnabled());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.getBinding().actionBtn.isEnabled());

    screen.getBinding().inputField.setText("2");
    screen.getBinding().actionBtn.performClick();
    ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    // The link reaches the clipboard asynchronously.
    waitFor(clipboard::hasPrimaryClip);
    String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    // The link is the failure message, so a wrong link shows in the report.
    assertTrue(link, link.startsWith("insub://chat.messenger.example/invite/"));
    // The server records the limit of 2 under the room's local part, "hill".
    assertEquals(Integer.valueOf(2), RoomState.linkLimits(server, "hill").get(0));

    // The code is the link's last path segment, e.g. ".../invite/abc" gives "abc"; the LiveData
    // stays null until the server answers, hence the wait.
    LiveData<String> joined = connection.checkCode(link.substring(link.lastIndexOf('/') + 1));
    waitFor(() -> joined.getValue() != null);
    assertEquals("hill", joined.getValue());
    // Joining by the link made the user a member of the room.
    assertEquals("member", RoomState.of(server, hill).affiliations.get(server.jidOf("+15550200")));
    // a member who opens the link again gets the group too, once it is stored
    PeopleJobsTest.waitForStore(() -> connection.rosterStore.getRoster(hill) != null);
    LiveData<String> again = connection.checkCode(link.substring(link.lastIndexOf('/') + 1));
    waitFor(() -> again.getValue() != null);
    assertEquals("hill", again.getValue());

    // the link opened from another app reaches the main screen with its code
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // Opened with ACTION_VIEW as another app would; it forwards to the main screen with the link's
    // code in the "code" extra.
    Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(link.substring(link.lastIndexOf('/') + 1), next.getStringExtra("code"));
  }
}
