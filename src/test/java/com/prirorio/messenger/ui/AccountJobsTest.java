/*
 * Screen and service tests of the signed-in app against the local XMPP and tus servers. The class
 * rules start both servers once per class and store them in static fields. The per-test rule sets
 * up Firebase and ends the started screens. Each test signs in under its own phone number, so
 * server state left by other tests in the class never matches its account. Helpers store chats
 * through the app's repository off the main thread, find search results in the paged list and in
 * the laid-out rows, and deliver pushes the way Firebase does.
 */
package com.prirorio.messenger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.service.CustomFirebaseMessagingService;
import com.prirorio.messenger.core.service.InSubConnectionService;
import com.prirorio.messenger.ui.chat.ChatViewActivity;
import com.prirorio.messenger.ui.chats.search.ChatsSearchableActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.edit_mode.EditProfileOptionActivity;
import app.chat.ChatRepository;
import app.chats.search.ui.SearchItem;
import app.roster.AvatarViewState;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.ui.binding.ItemAvatarBinding;
import app.xmpp.OtherUser;
import app.xmpp.SignedIn;
import app.xmpp.presence.ConnectionListener;
import stubs.tus.TusServer;
import stubs.xmpp.RoomState;
import stubs.xmpp.UserState;
import stubs.xmpp.XmppServer;

/**
 * Signed in against the replacement server: the global search, push notifications, the notification and privacy
 * settings, sending the log files (to the replacement tus server), and staying connected across the background.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  /**
   * Assigned by the class rules below before any test runs, and shared by all tests of the class.
   */
  static XmppServer server;
  static TusServer uploads;

  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  @ClassRule
  public static final TestRule files = SignedIn.uploads(started -> uploads = started);

  private static InSubApp app() {
    return (InSubApp) RuntimeEnvironment.getApplication();
  }

  /** Stores a chat as the XMPP layer stores a roster entry (with its settings row). */
  private static void storeChat(ConnectionListener connection, String jid, String name, GroupType type) throws Exception {
    // saveRosterDefault runs on another thread and get waits for it, so the chat is stored before
    // the test opens a screen that reads it. A failure surfaces as an ExecutionException.
    ChatRepository chats = connection.rosterStore;
    Executors.newSingleThreadExecutor().submit(() -> {
      GroupInfo chat = new GroupInfo();
      chat.jid = jid;
      chat.name = name;
      chat.rosterType = type;
      chats.saveRosterDefault(chat);
    }).get();
  }

  private static SearchItem row(ChatsSearchableActivity screen, Predicate<SearchItem> which) {
    // The adapter is null until the screen creates it, and the list is null before its first page.
    // Null entries are placeholders not yet loaded and are skipped.
    PagedList<SearchItem> rows = screen.adapter == null ? null : screen.adapter.getCurrentList();
    return rows == null ? null : rows.stream().filter(r -> r != null && which.test(r)).findFirst().orElse(null);
  }

  private static Predicate<SearchItem> chat(String jid) {
    // Matches only chat results with that jid. Suggestion rows have no info and never match.
    return r -> r.info != null && r.info.roster != null && jid.equals(r.info.roster.jid);
  }

  /** The row's view as the laid-out screen shows it, or null while it shows none. */
  private static View rowView(RecyclerView list, int position) {
    return SignedIn.shownRow(list, position);
  }

  /** The shown row of the search result that passes the test (its binding), or null while the screen shows none. */
  private static ItemAvatarBinding shownResult(ChatsSearchableActivity screen, Predicate<SearchItem> which) {
    SearchItem item = row(screen, which);
    // indexOf gives the adapter position of the result. A miss yields -1, which shownRow turns
    // into null.
    View shown = item == null ? null : rowView(screen.findViewById(R.id.recyclerList), screen.adapter.getCurrentList().indexOf(item));
    // Returns the data binding attached to the row's view, whose fields the tests read.
    return shown == null ? null : DataBindingUtil.getBinding(shown);
  }

  /** Types into the search field; the field reports the text once typing pauses. */
  private static void type(ChatsSearchableActivity search, String text) {
    // false sets the text without submitting. 400 ms of looper time lets the field's delayed
    // report of the text run.
    search.searchView.setQuery(text, false);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
  }

  @Test
  public void searchFindsAUserByLoginAndARoomByTag() throws Exception {
    // The other user publishes his card and room before the app signs in, so the search has
    // something to find.
    XMPPTCPConnection bob = SignedIn.otherUser(server, "+15550711");
    String bobJid = server.jidOf("+15550711");
    // bob's card as his app publishes it (the name, then the login), and his public channel with a tag
    OtherUser.ask(bob, "vCard", "vcard-temp", null, IQ.Type.set, "<NICKNAME>Bob Walker</NICKNAME>");
    OtherUser.ask(bob, "vCard", "vcard-temp", null, IQ.Type.set, "<LOGIN>bobwalks</LOGIN>");
    // The room's jid is chosen by the server, so the test waits for a room owned by this user and
    // reads its jid from the server's state.
    OtherUser.send(bob, "<presence to='muc.chat.messenger.example' type='channel' access='public'/>");
    SignedIn.waitFor(() -> RoomState.all(server).stream().anyMatch(r -> bobJid.equals(r.owner)));
    String room = RoomState.all(server).stream().filter(r -> bobJid.equals(r.owner)).findFirst().get().jid;
    // The subject becomes the room's name, later shown as the title of its search row.
    OtherUser.send(bob, "<message type='groupchat' to='" + room + "'><subject>Mountain trails</subject></message>");
    OtherUser.ask(bob, "query", "http://jabber.org/protocol/muc#addtag", room, IQ.Type.set, "<tag>hiking</tag>");

    SignedIn.signIn(server, "+15550710");
    ActivityController<ChatsSearchableActivity> controller = SignedIn.started(Robolectric.buildActivity(ChatsSearchableActivity.class).setup());
    ChatsSearchableActivity search = controller.get();
    // The search field may be assigned after setup returns, so the test waits for it before
    // typing.
    SignedIn.waitFor(() -> search.searchView != null);

    // an empty query shows the screen's default suggestions
    SignedIn.waitFor(() -> row(search, r -> r.suggestion != null) != null);
    assertNull(row(search, r -> r.info != null));

    // @login: the user with that login, his row named by his card and his login
    type(search, "@bobwalks");
    // settleUntil moves the clock, so the result is loaded and laid out before its texts are read.
    SignedIn.settleUntil(() -> shownResult(search, chat(bobJid)) != null);
    assertEquals("Bob Walker", shownResult(search, chat(bobJid)).titleText.getText().toString());
    assertEquals("@bobwalks", shownResult(search, chat(bobJid)).subtitleText.getText().toString());

    // a #word is a tag suggestion: the tag and the room that has it, its row named by the room's name
    type(search, "#hiking");
    SignedIn.settleUntil(() -> shownResult(search, chat(room)) != null);
    assertNotNull(row(search, r -> r.suggestion != null && "#hiking".equals(r.suggestion.text)));
    assertEquals("Mountain trails", shownResult(search, chat(room)).titleText.getText().toString());
    // The room was announced with type channel, and its search result carries the channel type.
    assertEquals(GroupType.CHANNEL, row(search, chat(room)).info.roster.rosterType);

    // the room's row opens its chat
    shownResult(search, chat(room)).getRoot().performClick();
    Intent opened = shadowOf(search).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(room, ((AvatarViewState) opened.getParcelableExtra("ROSTER")).roster.jid);
    // Disconnected at the end, so this user's connection does not outlive the test.
    bob.disconnect();
  }

  /** Delivers a push as Firebase does: off the main thread, to the service's onMessageReceived. */
  private static void deliver(CustomFirebaseMessagingService service, Map<String, String> data) throws Exception {
    RemoteMessage message = new RemoteMessage.Builder("messenger-test@fcm.googleapis.com").setData(data).build();
    // A separate thread stands in for Firebase's delivery thread. get waits for onMessageReceived,
    // so the notification exists when the asserts run, and any exception it throws fails here.
    Executors.newSingleThreadExecutor().submit(() -> service.onMessageReceived(message)).get();
  }

  @Test
  public void eachGroupInvitePushOpensItsOwnGroup() throws Exception {
    SignedIn.signIn(server, "+15550722");
    CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
    // Two invites differing only in group, 11 and 12.
    for (String group : Arrays.asList("11", "12")) {
      Map<String, String> data = new HashMap<>();
      data.put("action", "chat_invite");
      data.put("group_id", group);
      data.put("sender_name", "Bob");
      data.put("group_name", "Group " + group);
      deliver(service, data);
    }
    NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    java.util.Set<String> opened = new java.util.TreeSet<>();
    for (Notification shown : shadowOf(notifications).getAllNotifications()) {
      // getSavedIntent is the intent the notification's tap would send. Its group_id extra is a
      // SenderInfo.
      CustomFirebaseMessagingService.SenderInfo group = shadowOf(shown.contentIntent).getSavedIntent().getParcelableExtra("group_id");
      opened.add(group.getRosterJid());
    }
    assertEquals("[11@muc.chat.messenger.example, 12@muc.chat.messenger.example]", opened.toString());
  }

  @Test
  public void newMessagePushPostsANotificationWhoseTapOpensThatChat() throws Exception {
    ConnectionListener connection = SignedIn.signIn(server, "+15550720");
    String bob = server.jidOf("+15550721");
    storeChat(connection, bob, "Bob", GroupType.DIRECT);
    // the host's part: the app's process is in the background
    ActivityManager activities = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
    // The only running process reported is this package's, at cached importance, below foreground.
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
    shadowOf(activities).setProcesses(Collections.singletonList(process));

    CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
    Map<String, String> data = new HashMap<>();
    data.put("action", "new_message");
    data.put("message_id", "42");
    // The sender is given as the part of the jid before '@': for user@host, just user.
    data.put("sender_id", bob.substring(0, bob.indexOf('@')));
    data.put("sender_name", "Bob");
    data.put("body", "are you there?");
    data.put("badge", "1");
    deliver(service, data);

    NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    // The notification is posted under the id 42 given in message_id, the same id the read push
    // below uses to take it away.
    Notification shown = shadowOf(notifications).getNotification(42);
    assertNotNull(shown);
    // The channel it names must exist, since notifications need one from Android 8 on.
    assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    assertEquals("are you there?", shadowOf(shown).getContentText().toString());

    // the tap opens the main screen on that chat, which opens the chat
    shown.contentIntent.send();
    Intent tap = shadowOf(app()).getNextStartedActivity();
    assertEquals(MainScreenActivity.class.getName(), tap.getComponent().getClassName());
    // The main screen is built from the recorded tap intent, so it sees the same extras.
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class, tap).setup()).get();
    // The main screen starts the chat asynchronously. peek waits without taking the intent, and
    // the next line takes it.
    SignedIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
    Intent chat = shadowOf(main).getNextStartedActivity();
    assertEquals(ChatViewActivity.class.getName(), chat.getComponent().getClassName());
    assertEquals(bob, ((AvatarViewState) chat.getParcelableExtra("ROSTER")).roster.jid);
    ChatViewActivity opened = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, chat).setup()).get();
    // The chat screen's timeText shows the name stored for the chat.
    assertEquals("Bob", opened.getBinding().timeText.getText().toString());

    // read elsewhere: the notification goes
    Map<String, String> read = new HashMap<>();
    read.put("action", "message_read");
    read.put("message_id", "42");
    read.put("badge", "0");
    deliver(service, read);
    // Same message_id, so the read push removes notification 42.
    assertNull(shadowOf(notifications).getNotification(42));

    // a new push token reaches the server
    service.onNewToken("token-of-this-device-2");
    // Waits until the server's push record for this account holds the new token.
    SignedIn.waitFor(() -> UserState.push(server, connection.getAccountJid()).containsKey("token-of-this-device-2"));
  }

  /**
   * Opens the profile options screen for that jid as the user's own profile, registered so
   * endScreens ends it.
   */
  private EditProfileOptionActivity options(EditProfileOptionActivity.OptionsType type, String jid) {
    Intent intent = new Intent(app(), EditProfileOptionActivity.class);
    intent.putExtra("PROFILE_EDIT_TYPE", type);
    intent.putExtra("JID_key", jid);
    intent.putExtra("MY_PROFILE", true);
    return SignedIn.started(Robolectric.buildActivity(EditProfileOptionActivity.class, intent).setup()).get();
  }

  @Test
  public void perChatMuteReachesTheServer() throws Exception {
    ConnectionListener connection = SignedIn.signIn(server, "+15550730");
    String group = "walkers@muc.chat.messenger.example";
    storeChat(connection, group, "Walkers", GroupType.GROUP);
    // the group profile's notification settings
    EditProfileOptionActivity screen = options(EditProfileOptionActivity.OptionsType.PUBLIC_NOTIFICATIONS, group);
    RecyclerView list = screen.findViewById(R.id.optionsList);
    // Waits for three rows, loaded settings and a laid-out third row, whose switch is the chat's
    // notification setting.
    SignedIn.settleUntil(() -> list.getAdapter().getItemCount() == 3
        && EditProfileOptionActivity.viewModelOf(screen).settingsLive.getValue() != null && rowView(list, 2) != null);
    android.widget.CompoundButton notify = rowView(list, 2).findViewById(R.id.switchView);
    // Notifications start on for a newly stored chat.
    assertTrue(notify.isChecked());
    notify.performClick();

    // The server stores the setting as the string false.
    SignedIn.waitFor(() -> "false".equals(UserState.chatSetting(server, connection.getAccountJid(), group, "notifications")));
    // the server raises the version just after it stores the setting
    SignedIn.waitFor(() -> UserState.settingsVersion(server, connection.getAccountJid()) == 1);
    // After the server's version bump, the app's local settings for the group also show
    // notifications off, read off the main thread.
    assertFalse(Executors.newSingleThreadExecutor().submit(() ->
        connection.rosterStore.settingsManager.getSettings(group).notifications).get());
  }

  @Test
  public void hidingThePhoneChangesTheVCard() throws Exception {
    // a returning user: the card made at sign-up, with the phone
    XMPPTCPConnection before = SignedIn.otherUser(server, "+15550740");
    // The card is stored by a plain connection under the same phone before the app signs in, so
    // the app finds an existing card with the phone.
    OtherUser.ask(before, "vCard", "vcard-temp", null, IQ.Type.set, "<NICKNAME>Ann Walker</NICKNAME>"
        + "<JABBERID>" + server.jidOf("+15550740") + "</JABBERID><TEL>+15550740</TEL>");
    before.disconnect();
    ConnectionListener connection = SignedIn.signIn(server, "+15550740");
    String me = connection.getAccountJid();
    // the user's own card, stored by the app's steps after sign-in
    SignedIn.waitFor(() -> {
      try {
        return Executors.newSingleThreadExecutor().submit(() -> connection.contactStore.getCurrentUser()).get() != null;
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    EditProfileOptionActivity screen = options(EditProfileOptionActivity.OptionsType.PRIVACY, me);
    RecyclerView list = screen.findViewById(R.id.optionsList);
    // Four privacy rows with the profile loaded and the first row laid out. The first row's switch
    // shows the phone.
    SignedIn.settleUntil(() -> list.getAdapter().getItemCount() == 4
        && EditProfileOptionActivity.viewModelOf(screen).userProfileLive.getValue() != null && rowView(list, 0) != null);
    android.widget.CompoundButton showPhone = rowView(list, 0).findViewById(R.id.switchView);
    assertTrue(showPhone.isChecked());
    showPhone.performClick();
    SignedIn.waitFor(() -> "1".equals(UserState.vCardField(server, me, "HIDE_PHONE")));
    // The nickname is still in the card after the change, so updating HIDE_PHONE kept the card's
    // other fields.
    assertEquals("Ann Walker", UserState.vCardField(server, me, "NICKNAME"));
  }

  @Test
  public void logFilesUploadAndTheirAddressesComeBack() throws Exception {
    ConnectionListener connection = SignedIn.signIn(server, "+15550750");
    // the run's log file, written by the app's logback appender
    File logs = new File(app().getFilesDir(), app().getString(R.string.logger_sdFolderName));
    // The folder fills as the app logs, so this waits for at least one file.
    SignedIn.waitFor(() -> logs.listFiles() != null && logs.listFiles().length > 0);

    EditProfileOptionActivity screen = options(EditProfileOptionActivity.OptionsType.PRIVACY, connection.getAccountJid());
    RecyclerView list = screen.findViewById(R.id.optionsList);
    // The fourth privacy row is the one that sends the log files.
    SignedIn.settleUntil(() -> list.getAdapter().getItemCount() == 4 && rowView(list, 3) != null);
    // an upload sends a file as long as it was when the upload began, so the tap waits until nothing
    // (the sign-in's sync, the screen) writes to the log any more: its length unchanged for a second
    long length = -1;
    // Sums all log sizes each round and counts rounds in a row with the same total. Ten unchanged
    // rounds, about a second, end the wait. The first round compares with -1 and never counts.
    // After 600 rounds the tap happens anyway.
    for (int still = 0, round = 0; still < 10 && round < 600; round++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(100);
      long now = 0;
      for (File file : logs.listFiles()) {
        now += file.length();
      }
      still = now == length ? still + 1 : 0;
      length = now;
    }
    rowView(list, 3).performClick();

    ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
    SignedIn.waitFor(() -> clipboard.getPrimaryClip() != null);
    // The clipboard holds one address per log file, separated by a comma and a space.
    String[] addresses = clipboard.getPrimaryClip().getItemAt(0).getText().toString().split(", ");
    assertEquals(logs.listFiles().length, addresses.length);
    for (String address : addresses) {
      // each address serves what was uploaded: the start of that log file
      byte[] served;
      try (java.io.InputStream in = new URL(address).openStream()) {
        served = in.readAllBytes();
      }
      // The tus metadata of each upload gives its filename, mapping the address back to the log
      // file.
      File file = new File(logs, uploads.metadata(address).get("filename"));
      byte[] now = Files.readAllBytes(file.toPath());
      assertTrue(served.length > 0 && served.length <= now.length);
      // The file may have grown since the upload began, so the served bytes need only be a
      // non-empty prefix of its current content.
      assertTrue(Arrays.equals(served, Arrays.copyOf(now, served.length)));
    }
  }

  @Test
  public void aMessageSentWhileInTheBackgroundArrivesAfterComingBack() throws Exception {
    // The other user is signed in first, so his message can be sent while the app is away.
    XMPPTCPConnection bob = SignedIn.otherUser(server, "+15550761");
    String bobJid = server.jidOf("+15550761");
    ConnectionListener connection = SignedIn.signIn(server, "+15550760");
    String me = connection.getAccountJid();
    // Attaches the process lifecycle, so pausing and stopping the main screen sends the process to
    // the background.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    ActivityController<MainScreenActivity> main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class).setup());
    // the host starts the connection service the app asked for, and reports it running
    Intent started = shadowOf(app()).getNextStartedService();
    // Skips other recorded service starts until the connection service's intent.
    while (started != null && !InSubConnectionService.class.getName().equals(started.getComponent().getClassName())) {
      started = shadowOf(app()).getNextStartedService();
    }
    assertNotNull(started);
    org.robolectric.android.controller.ServiceController<InSubConnectionService> service =
        Robolectric.buildService(InSubConnectionService.class, started).create().startCommand(0, 1);
    ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
    running.service = new ComponentName(app(), InSubConnectionService.class);
    // Reports the service as running to anything in the app that asks the ActivityManager.
    shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));

    // to the background: the app disconnects
    main.pause().stop();
    // Up to 40 rounds of 100 ms looper time and a 50 ms sleep for the app to disconnect.
    for (int i = 0; i < 40 && connection.isConnected(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(50);
    }
    assertFalse(connection.isConnected());

    // bob writes meanwhile; the server keeps it
    Message text = new Message(JidCreate.entityBareFrom(me), Message.Type.chat);
    text.setBody("while you were away");
    bob.sendStanza(text);
    // One message kept for the user confirms that the server stored it rather than delivering it.
    SignedIn.waitFor(() -> UserState.kept(server, me) == 1);

    // back to the foreground: the app reconnects, signs in and fetches what was kept
    main.start().resume();
    SignedIn.waitFor(connection::isAuthenticated);
    SignedIn.waitFor(() -> {
      try {
        // Read off the main thread each time. The wait ends once the newest stored message from
        // that user is the one sent while away.
        ChatMessage last = Executors.newSingleThreadExecutor().submit(() -> connection.rosterStore.messageDao.findLastMessage(bobJid)).get();
        return last != null && "while you were away".equals(last.body);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    // After fetching, the server keeps nothing more for the user.
    assertEquals(0, UserState.kept(server, me));
    bob.disconnect();
    // the process ends: the host stops its service
    service.destroy();
  }
}
