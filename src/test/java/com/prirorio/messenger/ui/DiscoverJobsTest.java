/*
 * Drives the messenger app's screens under Robolectric against the XMPP server stub, with other
 * users signed in as plain Smack connections. Each test first sets where the device is through
 * FusedLocation, then lets other users make rooms with geo presences, subject messages and tag
 * queries, signs the app in, and opens activities and fragments. Server state is read through the
 * Discovery and Nearby stubs and the app's own copy through its roster store, polling with waitFor
 * or waitShown, since replies, paging and store writes arrive on other threads. One server serves
 * every test, so each test uses phone numbers and a latitude of its own, and stop() disconnects
 * the extra connections after each test.
 */
package com.prirorio.messenger.ui;

import static app.xmpp.SignedIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.paging.PagedList;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaExtensionFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.annotation.Config;

import app.chat.ChatRepository;
import app.chat.contacts.listeners.ContactAdapter;
import app.chat.system.ChatNavigator;
import app.discover.ClusterItemRenderer;
import app.group.adapters.MemberListAdapter;
import app.messenger.client.ui.profile.members.ChipsAdapter;
import app.newchat.ChatListItem;
import app.ui.binding.SwipeMessageBindingBase;
import app.bookmarks.ConferenceExtension;
import app.chat.model.TypedItem;
import app.muc.iq.AddTagQuery;
import app.nearby.Location2;
import app.nearby.NearbyIq;
import app.roster.AvatarViewState;
import app.roster.ChatItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.roster.MemberRole;
import app.roster.ShareMode;
import app.xmpp.SignedIn;
import app.xmpp.ext.ConferenceInvite;
import app.xmpp.ext.GeoPresence;
import app.xmpp.presence.ConnectionListener;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.service.CustomFirebaseMessagingService;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chats.LocationAllowActivity;
import com.prirorio.messenger.ui.contacts.ContactsNearbyActivity;
import com.prirorio.messenger.ui.discover.DiscoverListFragment;
import com.prirorio.messenger.ui.discover.map.DiscoverBottomFragment;
import com.prirorio.messenger.ui.discover.map.DiscoverIntentBottomFragment;
import com.prirorio.messenger.ui.discover.map.DiscoverMapActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.ProfileRosterActivity;
import com.prirorio.messenger.ui.profile_group.GroupFragment;
import com.prirorio.messenger.ui.profile_group.GroupNearbyFragment;
import com.prirorio.messenger.ui.profile_group.GroupProfileActivity;
import com.prirorio.messenger.ui.profile_group.members.AddMemberActivity;
import com.prirorio.messenger.ui.profile_group.members.chips.ChipsInput;
import stubs.xmpp.Discovery;
import stubs.xmpp.Nearby;
import stubs.xmpp.XmppServer;

/**
 * Discover and nearby against the replacement server, signed in as the app does it, with the device's
 * location handed in as the fused provider would (FusedLocation): rooms near the user on the discover tab
 * and a tag narrowing them, joining and leaving a public group from there, a group's members (invite,
 * profile, revoke), the location report with the Near chat's count and the people nearby, and a place with
 * no rooms near.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FusedLocation.class)
public class DiscoverJobsTest {

  /** Where the device is (each test moves it to a town of its own, as the tests share one server). */
  static double LAT;
  /**
   * Every test changes only the latitude, so room positions are offsets in latitude alone; one
   * thousandth of a degree of latitude is about 111 m.
   */
  static final double LON = 37.6208;
  /**
   * Appended to a room's local part to make its address, e.g. "cafe" gives "cafe" + MUC.
   */
  static final String MUC = "@muc.chat.messenger.example";

  /**
   * Set by the class rule's callback once the server has started; static because the class rule is
   * static and every helper reads it.
   */
  static XmppServer server;
  /**
   * JUnit makes a new instance for each test, so this list only ever holds the connections of the
   * running test.
   */
  final List<XMPPTCPConnection> others = new ArrayList<>();

  /**
   * A class rule, so one server is started for the whole class and shared by all of its tests.
   */
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  /**
   * A per-test rule, wrapped inside the class rule, so it runs with the server already up.
   */
  @Rule
  public final TestRule screens = SignedIn.screens();

  @Before
  public void hostParts() {
    // Runs before every test, so a test that denies the permission still leaves the next test
    // starting with it granted.
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // the host's part: location allowed and on
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    // Both the permissions and an enabled GPS provider are needed for the device to count as
    // having location allowed and on.
    shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
  }

  @After
  public void stop() throws Exception {
    // Each extra user is disconnected so that it doesn't stay present on the shared server into
    // the next test.
    for (XMPPTCPConnection other : others) {
      other.disconnect();
    }
  }

  /**
   * Signs a second user in through SignedIn.otherUser and records the connection so that stop()
   * ends it.
   */
  private XMPPTCPConnection other(String phone) throws Exception {
    XMPPTCPConnection other = SignedIn.otherUser(server, phone);
    others.add(other);
    return other;
  }

  /** The app signed in with the device's place reported to the server by its location service. */
  private ConnectionListener signInAt(String phone) throws Exception {
    // SignedIn.signIn alone returns before the app's own steps finish; the two waits below hold
    // the test until the location report and the stored address are both in place.
    ConnectionListener connection = SignedIn.signIn(server, phone);
    String me = server.jidOf(phone);
    // A place recorded for this address means the app's location report reached the server; the
    // place comes from FusedLocation, so it must be set before this call.
    waitFor(() -> Nearby.placeOf(server, me) != null);
    // the end of the app's connect steps: its own address is kept for the screens
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // The address appears under "JID_key" in the app's preference helper only at the end of the
    // connect steps, so screens opened after this see the signed-in user.
    waitFor(() -> me.equals(app.customPreferenceHelper.get("JID_key", (String) null)));
    return connection;
  }

  /** Another user makes a room as the app's create step does (a geo presence), names it and tags it. */
  private static String room(XMPPTCPConnection owner, String local, String name, String kind, String access,
      double lat, double lon, String... tags) throws Exception {
    // The order matters: the geo presence creates the room with its type, access and place, the
    // groupchat subject then names it, and each tag follows as an IQ set.
    String jid = local + MUC;
    GeoPresence create = new GeoPresence();
    create.setTo(JidCreate.from(jid));
    create.type = kind;
    create.access = access;
    create.isGeo = true;
    create.lat = lat;
    create.lon = lon;
    create.radius = 500;
    owner.sendStanza(create);
    Message subject = new Message(JidCreate.from(jid), Message.Type.groupchat);
    subject.setSubject(name);
    owner.sendStanza(subject);
    for (String tag : tags) {
      AddTagQuery add = new AddTagQuery();
      add.setType(IQ.Type.set);
      add.setTo(JidCreate.from(jid));
      add.tag = tag;
      // Blocks for the server's reply and throws on an error or timeout, so the room carries all
      // its tags before room() returns; with no tags given the loop never runs.
      owner.createStanzaCollectorAndSend(add).nextResultOrThrow();
    }
    return jid;
  }

  private static MainScreenActivity mainScreen() {
    // The default entry: a plain intent to the main screen with no extras.
    return mainScreen(new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class));
  }

  private static MainScreenActivity mainScreen(Intent intent) {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // The file name packageName + "_preferences" is the one Android's default shared preferences
    // use; commit() writes at once, so the flag is there before the activity reads it.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // Starts the provider that initialises ProcessLifecycleOwner, as happens at app start on a
    // device.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    // setup() takes the activity through create, start and resume before it is returned.
    return SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class, intent)).setup().get();
  }

  private static DiscoverListFragment discoverTab(MainScreenActivity main) {
    ((BottomNavigationView) main.findViewById(R.id.bottomNV)).setSelectedItemId(R.id.tab_discover);
    // Selecting the tab only queues the fragment change; idling the main looper carries it out so
    // the primary navigation fragment is the discover one when read.
    shadowOf(Looper.getMainLooper()).idle();
    return (DiscoverListFragment) main.getSupportFragmentManager().getPrimaryNavigationFragment();
  }

  private static List<String> names(DiscoverListFragment discover) {
    // Null until the adapter gets its first page; a paged list can hold null placeholders, which
    // become null names, so a list still loading never equals the expected names.
    PagedList<ClusterItemRenderer> list = discover.chatsAdapter.getCurrentList();
    List<String> names = new ArrayList<>();
    if (list != null) {
      for (ClusterItemRenderer item : list) {
        names.add(item == null ? null : item.rosterFull.roster.name);
      }
    }
    return names;
  }

  /**
   * Only laid-out children are searched, and only rows that are themselves TextViews, so a chip
   * that is not yet drawn or is scrolled off gives null.
   */
  private static View child(RecyclerView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
        return row;
      }
    }
    return null;
  }

  /**
   * Waits as SignedIn.waitFor does, letting the main looper's clock run so that frames (layout) come; up to
   * two minutes, as the app's disk thread (paging, joins) queues behind replies on a loaded machine.
   */
  private static void waitShown(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // Each round moves the main looper's clock on by 50 ms, so posted frames and layout run, and
    // sleeps 50 ms of real time for background threads; at most 1200 rounds.
    for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(50);
    }
    // Checked once more after the loop, so a condition that became true on the last round passes;
    // still false, it fails the test.
    assertTrue(condition.getAsBoolean());
  }

  private static <T> T onDisk(java.util.concurrent.Callable<T> read) {
    try {
      // The read runs on a fresh single thread and get() blocks until it is done, so the roster
      // store is never read from the test's main thread; checked failures come back wrapped in
      // IllegalStateException.
      return Executors.newSingleThreadExecutor().submit(read).get();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The app's stored copy of a room, read off the main thread as the app reads it. */
  private static GroupInfo stored(ConnectionListener connection, String jid) {
    // Used with waitFor, so each poll reads the store afresh and sees the app's latest write.
    return onDisk(() -> connection.rosterStore.getRoster(jid));
  }

  private static void waitForNames(DiscoverListFragment discover, String... expected) throws InterruptedException {
    try {
      // waitFor fails with an AssertionError on timeout; the catch below repeats the check with
      // assertEquals so the failure shows expected and actual names side by side.
      waitFor(() -> names(discover).equals(Arrays.asList(expected)));
    } catch (AssertionError e) {
      assertEquals(Arrays.asList(expected), names(discover));
    }
  }

  @Test
  public void roomsNearTheUserListNearestFirstAndATagNarrowsThem() throws Exception {
    // LAT is set before FusedLocation so the rooms' offsets and the device's reported place refer
    // to the same point.
    LAT = 55.75;
    FusedLocation.setLastLocation(LAT, LON);
    XMPPTCPConnection bob = other("+15550501");
    // Offsets in latitude: about 0.44 km, 2 km, 5 km and 111 km, with the private room at about
    // 0.22 km; the expected list keeps the first three, nearest first, and leaves out the far and
    // the private one.
    room(bob, "cafe", "Cafe", "group", "public", LAT + 0.004, LON, "coffee");
    room(bob, "park", "Park", "channel", "public", LAT + 0.018, LON, "hiking");
    room(bob, "hill", "Hill", "group", "public", LAT + 0.045, LON, "hiking");
    room(bob, "far", "Far", "group", "public", LAT + 1.0, LON, "hiking");
    room(bob, "secret", "Secret", "group", "private", LAT + 0.002, LON);
    // Signed in only after the rooms exist, so the first discover query finds them all.
    signInAt("+15550500");

    DiscoverListFragment discover = discoverTab(mainScreen());
    waitForNames(discover, "Cafe", "Park", "Hill");
    // the tags of the rooms near, the most used first; a tag's chip narrows the list to its rooms
    waitFor(() -> discover.tagsAdapter.items != null && discover.tagsAdapter.items.size() == 2);
    assertEquals(Arrays.asList("hiking", "coffee"), new ArrayList<>(discover.tagsAdapter.items));
    assertEquals(View.VISIBLE, discover.binding.tagsList.getVisibility());
    // Chips show the tag with a "#" in front, and the click needs a laid-out row.
    waitShown(() -> child(discover.binding.tagsList, "#hiking") != null);
    child(discover.binding.tagsList, "#hiking").performClick();
    waitForNames(discover, "Park", "Hill");
    // The chip's click sets the discover search query to the chip's text, "#hiking".
    assertEquals("#hiking", discover.viewModel.searchParams.getValue().query);
  }

  @Test
  @Config(qualifiers = "w411dp-h1600dp")
  public void aUserJoinsAPublicGroupFromDiscoverAndLeavesIt() throws Exception {
    LAT = 50.45;
    FusedLocation.setLastLocation(LAT, LON);
    XMPPTCPConnection bob = other("+15550601");
    // The private room lies at the same place, about 1.1 km away, so only the public one should be
    // listed.
    String park = room(bob, "meadow", "Meadow", "group", "public", LAT + 0.01, LON);
    String secret = room(bob, "vault", "Vault", "group", "private", LAT + 0.01, LON);
    ConnectionListener connection = signInAt("+15550600");
    String me = server.jidOf("+15550600");

    MainScreenActivity main = mainScreen();
    DiscoverListFragment discover = discoverTab(main);
    waitForNames(discover, "Meadow");
    // the card opens the group's chat; its header opens the group's profile
    waitShown(() -> discover.binding.chatsList.getChildCount() == 1);
    discover.binding.chatsList.getChildAt(0).performClick();
    // Takes the intent the card's click started; Robolectric records it instead of launching the
    // activity.
    Intent chat = shadowOf(main).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
    AvatarViewState data = chat.getParcelableExtra("ROSTER");
    assertEquals(park, data.roster.jid);
    // Opens the group profile with the same room data the chat screen was given.
    ChatNavigator.INSTANCE.openProfile(main, true, data, false, null);
    Intent profileIntent = shadowOf(main).getNextStartedActivity();
    GroupProfileActivity profile = SignedIn.started(Robolectric.buildActivity(GroupProfileActivity.class, profileIntent)).setup().get();
    // Lets the profile's fragment transaction commit so its container holds the GroupFragment.
    shadowOf(Looper.getMainLooper()).idle();
    GroupFragment group = (GroupFragment) profile.getSupportFragmentManager().findFragmentById(R.id.container);
    // The action button reads "join" only once the app knows the user isn't a member yet.
    waitFor(() -> profile.getString(R.string.group_profile_title_action_join).equals(group.getBinding().actionButton.getText().toString()));

    group.getBinding().actionButton.performClick();
    // The join reaches the server first; the checks below then follow the server's answer into the
    // app's store.
    waitShown(() -> "member".equals(Discovery.affiliation(server, park, me)));
    // the server's answer makes the app's copy a member's, and the bookmarks list it
    waitFor(() -> {
      GroupInfo stored = stored(connection, park);
      return stored != null && stored.role != null && stored.role != MemberRole.NONE;
    });
    // The label turns to "leave" when the app sees the user as a member.
    waitFor(() -> profile.getString(R.string.group_profile_leave_group).equals(group.getBinding().titleInclude.labelText.getText().toString()));

    group.getBinding().titleInclude.labelText.performClick();
    // Leaving clears the user's affiliation on the server.
    waitShown(() -> Discovery.affiliation(server, park, me) == null);
    // the server's word that the user is out takes the group off the app's list
    waitFor(() -> {
      GroupInfo stored = stored(connection, park);
      return stored == null || stored.subscription == ShareMode.NONE;
    });
    // the app's copy keeps the room's place, where the discover map puts it
    assertEquals(LAT + 0.01, stored(connection, park).latitude, 1e-6);
    assertEquals(LON, stored(connection, park).longitude, 1e-6);
    // After leaving, the profile sends the user back to the main screen.
    assertEquals(MainScreenActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

    // a private group isn't joined without its link
    connection.sendPresenceExtension(secret, me);
    Thread.sleep(500);
    assertNull(Discovery.affiliation(server, secret, me));
  }

  @Test
  public void anAddedMemberIsInvitedAndARevokedOneIsGone() throws Exception {
    LAT = 45.03;
    FusedLocation.setLastLocation(LAT, LON);
    XMPPTCPConnection carol = other("+15550701");
    String carolJid = server.jidOf("+15550701");
    // Plain SignIn without signInAt: this test needs no location report before it starts.
    ConnectionListener connection = SignedIn.signIn(server, "+15550700");
    String me = server.jidOf("+15550700");

    // carol invites the app into her private group: the app gets the invite and keeps the group
    String choir = room(carol, "choir", "Choir", "group", "private", LAT, LON);
    // A direct message to the app's user with a ConferenceInvite extension naming the room.
    Message invite = new Message(JidCreate.from(me));
    invite.addExtension(new ConferenceInvite(choir));
    carol.sendStanza(invite);
    waitFor(() -> stored(connection, choir) != null);
    // The server has the app's user as a member of the inviting room.
    assertEquals("member", Discovery.affiliation(server, choir, me));

    // carol is among the user's contacts (a one-to-one chat, as the XMPP layer stores it)
    GroupJobsTest.storeContact(connection, carolJid, "Carol");

    // the app's own private group, made as the create step does
    String band = "band" + MUC;
    // No isGeo or coordinates are set here, unlike room(), so this group has no place.
    GeoPresence create = new GeoPresence();
    create.setTo(JidCreate.from(band));
    create.type = "group";
    create.access = "private";
    connection.sendStanza(create);
    // The creator's copy must show the moderator role before the profile is opened, so that it
    // shows the add row.
    waitFor(() -> {
      GroupInfo stored = stored(connection, band);
      return stored != null && stored.role == MemberRole.MODERATOR;
    });
    // The profile takes both the address and the stored room, wrapped in a ChatItem, as extras.
    ChatItem item = new ChatItem();
    item.roster = stored(connection, band);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupProfileActivity.class)
        .putExtra("JID_key", band).putExtra("ROSTER", item);
    GroupProfileActivity profile = SignedIn.started(Robolectric.buildActivity(GroupProfileActivity.class, intent)).setup().get();
    GroupFragment group = (GroupFragment) profile.getSupportFragmentManager().findFragmentById(R.id.container);
    // "memeberList" is the view id as it stands.
    RecyclerView memberRows = group.requireView().findViewById(R.id.memeberList);
    // the add row, and the owner, as the profile shows them (scrolled down to its members)
    waitShown(() -> scrolledTo(memberRows) && SignedIn.shownRows(memberRows).size() >= 2);

    // the add row opens the contact picker; carol's row, tapped, makes her chip; she is invited
    StanzaCollector invites = carol.createStanzaCollector(new StanzaExtensionFilter("x", "jabber:x:conference"));
    // Row 0 is the add row.
    SignedIn.shownRow(memberRows, 0).performClick();
    Intent add = shadowOf(profile).getNextStartedActivity();
    assertEquals(AddMemberActivity.class.getName(), add.getComponent().getClassName());
    AddMemberActivity picker = SignedIn.started(Robolectric.buildActivity(AddMemberActivity.class, add)).setup().get();
    RecyclerView contacts = picker.findViewById(R.id.contactsList);
    // The picker's list loads in pages, so the contact's row has to appear and be laid out first.
    waitShown(() -> contactRow(contacts, carolJid) != null);
    contactRow(contacts, carolJid).performClick();
    assertEquals(carolJid, ((ChipsInput) picker.findViewById(R.id.chipInput)).getSelectedChipList().get(0).jid);
    // The done item sends the invites for the chosen chips.
    shadowOf(picker).clickMenuItem(R.id.done);
    // nextResult returns null after 20 seconds without a match, which the next assert fails on.
    Stanza received = invites.nextResult(20_000);
    assertNotNull(received);
    ConferenceExtension told = received.getExtension("x", "jabber:x:conference");
    assertEquals(band, told.attributes.get("jid"));
    assertEquals("private", told.attributes.get("access"));
    assertEquals("member", Discovery.affiliation(server, band, carolJid));
    // carol sees the group: she gets in
    StanzaCollector entered = carol.createStanzaCollector(new org.jivesoftware.smack.filter.FromMatchesFilter(JidCreate.from(band), true));
    Presence enter = new Presence(Presence.Type.available);
    // Entering a room is a presence sent to the room's address plus a nickname.
    enter.setTo(JidCreate.from(band + "/carol"));
    carol.sendStanza(enter);
    Stanza in = entered.nextResult(20_000);
    assertNotNull(in);
    // Any presence type but "error" means the server let the invited member in.
    assertNotEquals("error", ((Presence) in).getType().name());

    // the group's profile again: carol is listed, her profile opens, and revoking her role takes her out
    GroupProfileActivity again = SignedIn.started(Robolectric.buildActivity(GroupProfileActivity.class, intent)).setup().get();
    GroupFragment members = (GroupFragment) again.getSupportFragmentManager().findFragmentById(R.id.container);
    RecyclerView listed = members.requireView().findViewById(R.id.memeberList);
    // The member's index in the paged list is used as the row's position, so both the item and its
    // laid-out row must exist.
    waitShown(() -> member(members, carolJid) != null && scrolledTo(listed)
        && SignedIn.shownRow(listed, members.memberAdapter.getCurrentList().indexOf(member(members, carolJid))) != null);
    View carolRow = SignedIn.shownRow(listed, members.memberAdapter.getCurrentList().indexOf(member(members, carolJid)));
    ((SwipeMessageBindingBase) DataBindingUtil.getBinding(carolRow)).contentLayout.performClick();
    assertEquals(ProfileRosterActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    // The delete action is called on the adapter's listener directly, as a swipe and confirm would
    // end up calling it.
    members.memberAdapter.action.onMemberAction(member(members, carolJid), MemberListAdapter.MemberAction.DELETE);
    // Revoking clears the member's affiliation on the server.
    waitFor(() -> Discovery.affiliation(server, band, carolJid) == null);
    // the open profile lists her no more (its member list has no layout manager: it lays out no rows to read)
    waitFor(() -> member(members, carolJid) == null);
  }

  /** The screen scrolled (as a person's swipe would) so that the view shows, as much of it as fits. */
  private static boolean scrolledTo(View view) {
    // With immediate set to true the parents scroll to the rectangle at once instead of animating.
    view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
    return true;
  }

  /** The contact picker's row of the user, as its laid-out list shows it, or null while it shows none. */
  private static View contactRow(RecyclerView contacts, String jid) {
    // The position in the paged list doubles as the adapter position for SignedIn.shownRow; null
    // placeholders and items without chat info are skipped.
    PagedList<ChatListItem> items = ((ChipsAdapter) contacts.getAdapter()).getCurrentList();
    for (int i = 0; items != null && i < items.size(); i++) {
      if (items.get(i) != null && items.get(i).chatInfo != null && jid.equals(items.get(i).chatInfo.jid)) {
        return SignedIn.shownRow(contacts, i);
      }
    }
    return null;
  }

  private static TypedItem member(GroupFragment group, String jid) {
    // Null until the first page loads; null placeholders and items with no payload are skipped.
    PagedList<TypedItem> list = group.memberAdapter.getCurrentList();
    if (list != null) {
      for (TypedItem item : list) {
        if (item != null && item.payload != null && jid.equals(item.payload.jid)) {
          return item;
        }
      }
    }
    return null;
  }

  @Test
  @Config(qualifiers = "w411dp-h1600dp")
  public void theLocationReportReachesTheServerAndPeopleNearbyListTheOtherUser() throws Exception {
    LAT = 40.18;
    FusedLocation.setLastLocation(LAT, LON);
    XMPPTCPConnection dan = other("+15550801");
    // The other user reports its place with a NearbyIq set, about 1.1 km north of the device; the
    // coordinates travel as strings.
    NearbyIq place = new NearbyIq();
    place.setType(IQ.Type.set);
    place.location = new Location2();
    place.location.latitude = String.valueOf(LAT + 0.01);
    place.location.longitude = String.valueOf(LON);
    // Blocks until the server confirms, so the other place is stored before the app signs in.
    dan.createStanzaCollectorAndSend(place).nextResultOrThrow();
    ConnectionListener connection = signInAt("+15550800");
    String me = server.jidOf("+15550800");
    // The app's report carries the latitude set in FusedLocation, within 1e-6 degrees.
    assertEquals(LAT, Nearby.placeOf(server, me).lat, 1e-6);

    // the Near chat's profile asks the nearby service for its count and lists who is near
    AvatarViewState near = new AvatarViewState();
    // The Near chat is read from the app's store on a background thread and handed to the profile
    // as its room.
    near.roster = onDisk(() -> connection.rosterStore.checkNearbyRoster().item);
    MainScreenActivity main = mainScreen();
    ChatNavigator.INSTANCE.openProfile(main, true, near, false, null);
    Intent profileIntent = shadowOf(main).getNextStartedActivity();
    // The navigator marks a Near chat's profile with IS_NEARBY, which makes the profile activity
    // use GroupNearbyFragment.
    assertTrue(profileIntent.getBooleanExtra("IS_NEARBY", false));
    GroupProfileActivity profile = SignedIn.started(Robolectric.buildActivity(GroupProfileActivity.class, profileIntent)).setup().get();
    assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.container) instanceof GroupNearbyFragment);
    waitFor(() -> {
      // The Near chat's count is kept in its priority field; 2 matches the two places reported
      // around this spot.
      Integer count = onDisk(() -> connection.rosterStore.checkNearbyRoster().item.priority);
      return count != null && count == 2;
    });
    // its members' list shows them
    GroupNearbyFragment nearProfile = (GroupNearbyFragment) profile.getSupportFragmentManager().findFragmentById(R.id.container);
    // The members' list lays out one row per person near.
    waitShown(() -> nearProfile.getBinding().postList.getChildCount() == 2);
    // The name text uses the plural for 2 inside the members-search string.
    assertEquals(profile.getString(R.string.roster_search_members, profile.getResources().getQuantityString(R.plurals.members, 2, 2)),
        nearProfile.getBinding().nameText.getText().toString());

    // people nearby, from contacts
    Intent nearby = new Intent(main, ContactsNearbyActivity.class).putExtra(ContactsNearbyActivity.KEY_LOCATION_READY, true);
    ContactsNearbyActivity people = SignedIn.started(Robolectric.buildActivity(ContactsNearbyActivity.class, nearby)).setup().get();
    waitFor(() -> {
      PagedList<ContactAdapter.ContactItem> list = people.listAdapter.getCurrentList();
      if (list == null) {
        return false;
      }
      for (ContactAdapter.ContactItem row : list) {
        // The list counts as loaded once the other user's address appears in any row.
        if (row != null && row.info != null && server.jidOf("+15550801").equals(row.info.jid)) {
          return true;
        }
      }
      return false;
    });
  }

  @Test
  public void aPlaceWithNoRoomsNearShowsTheEmptyState() throws Exception {
    // This test never sets LAT; the room is at latitude 55.7 and the device is put far from it
    // below.
    XMPPTCPConnection bob = other("+15550901");
    room(bob, "kiosk", "Kiosk", "group", "public", 55.7, LON, "coffee");
    // the device is in Sydney
    FusedLocation.setLastLocation(-33.8688, 151.2093);
    signInAt("+15550900");

    DiscoverListFragment discover = discoverTab(mainScreen());
    // Both lists must be loaded, even as empty, before their emptiness means anything.
    waitFor(() -> discover.chatsAdapter.getCurrentList() != null && discover.tagsAdapter.items != null);
    // A final idle lets the empty state's layout and visibility changes run.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(discover.chatsAdapter.getCurrentList().isEmpty());
    assertEquals(0, discover.binding.chatsList.getChildCount());
    // With no rooms there are no tags, and the tag strip is hidden.
    assertEquals(View.GONE, discover.binding.tagsList.getVisibility());
  }

  @Test
  public void withoutTheLocationPermissionTheDiscoverTabAsksForIt() throws Exception {
    LAT = 59.93;
    FusedLocation.setLastLocation(LAT, LON);
    // Signed in while the permission is still granted; it is taken back only after.
    signInAt("+15551000");
    // the user took the permission back in the device's settings
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    MainScreenActivity main = mainScreen();
    DiscoverListFragment discover = discoverTab(main);
    // Without the permission the discover tab disables its nearby map entry.
    assertFalse(discover.binding.mapNearby.isEnabled());
    // the notice's button opens the screen that asks for the location
    discover.binding.notifItem.actionBtn.performClick();
    Intent ask = shadowOf(main).getNextStartedActivity();
    assertEquals(LocationAllowActivity.class.getName(), ask.getComponent().getClassName());
    LocationAllowActivity allow = SignedIn.started(Robolectric.buildActivity(LocationAllowActivity.class, ask)).setup().get();
    allow.findViewById(R.id.locationAllowBtn).performClick();
    // Robolectric records the request instead of showing the system dialog.
    ShadowActivity.PermissionsRequest request = shadowOf(allow).getLastRequestedPermission();
    assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    // the user allows it in the system's dialog
    shadowOf(app).grantPermissions(request.requestedPermissions);
    // Called directly, standing in for the system dialog's answer with both permissions granted.
    allow.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    assertTrue(allow.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(allow).getResultCode());
    // back on the discover tab, the place near the user is shown
    shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
    shadowOf(Looper.getMainLooper()).idle();
    // hasLocation is a Boolean, so it is compared against Boolean.TRUE rather than unboxed.
    assertEquals(Boolean.TRUE, discover.hasLocation);
    assertTrue(discover.binding.mapNearby.isEnabled());
  }

  @Test
  public void theMapShowsTheRoomsNearAsMarkersAndAMarkersSheetOpensItsPlaceInAMapsApp() throws Exception {
    LAT = 48.85;
    FusedLocation.setLastLocation(LAT, LON);
    XMPPTCPConnection bob = other("+15551201");
    // About 0.44 km, 1 km and 5.5 km north of the device.
    room(bob, "dock", "Dock", "group", "public", LAT + 0.004, LON, "boats");
    room(bob, "pier", "Pier", "channel", "public", LAT + 0.009, LON);
    room(bob, "ridge", "Ridge", "group", "public", LAT + 0.05, LON);
    signInAt("+15551200");
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // the host's part: a maps app on the device that opens geo: places
    ComponentName mapsApp = new ComponentName("org.maps.example", "org.maps.example.MapActivity");
    // Registers an activity with a VIEW filter for the geo scheme, so the app's queries for geo
    // intents find exactly one maps app.
    ShadowPackageManager packages = shadowOf(app.getPackageManager());
    packages.addActivityIfNotPresent(mapsApp);
    IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
    geo.addDataScheme("geo");
    packages.addIntentFilterForActivity(mapsApp, geo);

    // the discover tab's map button opens the map
    MainScreenActivity main = mainScreen();
    DiscoverListFragment discover = discoverTab(main);
    // The toolbar's home item is the discover tab's map button.
    discover.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    Intent opened = next(main, DiscoverMapActivity.class);
    assertNotNull(opened);
    DiscoverMapActivity map = SignedIn.started(Robolectric.buildActivity(DiscoverMapActivity.class, opened)).setup().get();
    // Play services hands the map in and tells that it has loaded; the camera goes to the user's place
    PlayMap play = new PlayMap();
    // The map is handed in first, then the looper runs the setup it posts, and only then is the
    // map told it has loaded.
    map.onMapReady(play.map);
    shadowOf(Looper.getMainLooper()).idle();
    play.load();
    LatLng dock = new LatLng(LAT + 0.004, LON);
    LatLng pier = new LatLng(LAT + 0.009, LON);
    // at this zoom the two rooms near (not the one 5 km off) make one cluster; tapping it zooms in to them
    waitShown(() -> play.shownMarkers().size() == 1);
    assertEquals(2, map.getClusterManager().getAlgorithm().getItems().size());
    // Tapping the cluster zooms in until its two rooms show as separate markers.
    play.tap(play.shownMarkers().get(0));
    waitShown(() -> play.shownMarkers().size() == 2 && at(play.shownMarkers(), dock) != null && at(play.shownMarkers(), pier) != null);

    // a marker's sheet tells of its room
    LatLng tapped = at(play.shownMarkers(), dock);
    play.tap(tapped);
    shadowOf(Looper.getMainLooper()).idle();
    // The marker's sheet is added under the tag "discover_map".
    DiscoverBottomFragment sheet = (DiscoverBottomFragment) map.getSupportFragmentManager().findFragmentByTag("discover_map");
    assertNotNull(sheet);
    waitShown(() -> sheet.getView() != null
        && "Dock".equals(((TextView) sheet.requireView().findViewById(R.id.groupName)).getText().toString()));

    // its place opens in another maps app: the chooser lists the apps for the geo: place, and the one picked gets it
    sheet.requireView().findViewById(R.id.addressBlock).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DiscoverIntentBottomFragment chooser =
        (DiscoverIntentBottomFragment) map.getSupportFragmentManager().findFragmentByTag("discover_map_chooser");
    assertNotNull(chooser);
    // the maps app, then the row that copies the address
    waitShown(() -> chooser.getView() != null && ((RecyclerView) chooser.requireView().findViewById(R.id.listRV)).getAdapter() != null
        && ((RecyclerView) chooser.requireView().findViewById(R.id.listRV)).getAdapter().getItemCount() == 2
        && ((RecyclerView) chooser.requireView().findViewById(R.id.listRV)).getChildCount() > 0);
    View row = ((RecyclerView) chooser.requireView().findViewById(R.id.listRV)).getChildAt(0);
    View container = row.findViewById(R.id.container);
    (container != null ? container : row).performClick();
    // Any started activity is accepted: the intent goes to the maps app, not to one of the app's
    // screens.
    Intent place = next(map, null);
    assertNotNull(place);
    assertEquals(Intent.ACTION_VIEW, place.getAction());
    assertEquals(mapsApp, place.getComponent());
    // The place goes as "geo:0,0?q=" followed by the marker's latitude and longitude.
    assertTrue(place.getDataString(), place.getDataString().startsWith("geo:0,0?q=" + tapped.latitude + "," + tapped.longitude));
  }

  /** The place in the list within a metre or so of the given one, or null. */
  private static LatLng at(List<LatLng> places, LatLng near) {
    for (LatLng place : places) {
      // 1e-5 degrees of latitude is about 1.1 m, so marker positions that differ only by rounding
      // still match.
      if (Math.abs(place.latitude - near.latitude) < 1e-5 && Math.abs(place.longitude - near.longitude) < 1e-5) {
        return place;
      }
    }
    return null;
  }

  @Test
  public void withTheLocationAllowedTheMainScreenOpensTheNearChatOfANotice() throws Exception {
    LAT = 43.24;
    FusedLocation.setLastLocation(LAT, LON);
    ConnectionListener connection = signInAt("+15551100");
    // the app's Near chat, kept as the nearby service's statistics keep it
    onDisk(() -> connection.rosterStore.checkNearbyRoster());

    // a notice of a message in the Near chat opens the main screen, which opens the chat
    Intent notice = new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class).putExtra("group_id",
        new CustomFirebaseMessagingService.SenderInfo(null, ChatRepository.NEARBY_JID, null, GroupType.GROUP));
    MainScreenActivity main = mainScreen(notice);
    Intent[] chat = new Intent[1];
    // A one-slot array, as a lambda can only capture effectively final locals; once an intent is
    // found the short-circuit stops further calls to next(), which would drain the queue.
    waitFor(() -> chat[0] != null || (chat[0] = next(main, ChatViewActivity.class)) != null);
    AvatarViewState data = chat[0].getParcelableExtra("ROSTER");
    assertEquals(ChatRepository.NEARBY_JID, data.roster.jid);
    assertEquals(GroupType.NEARBY, data.roster.rosterType);
  }

  /** The next screen of this kind (any, for null) that the activity started, or null. */
  private static Intent next(Activity activity, Class<?> screen) {
    // Each call takes an intent off the shadow's queue, so intents for other screens are dropped
    // while searching; with a null screen the first one is returned.
    for (Intent started = shadowOf(activity).getNextStartedActivity(); started != null;
        started = shadowOf(activity).getNextStartedActivity()) {
      // && binds before ||, so a null screen matches any intent, and otherwise the component must
      // exist and name the wanted class.
      if (screen == null || started.getComponent() != null && screen.getName().equals(started.getComponent().getClassName())) {
        return started;
      }
    }
    return null;
  }
}
