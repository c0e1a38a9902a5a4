/*
 * Drives the main screen, its share sheet, the folder screen and the message snackbar under
 * Robolectric, and checks both what they show and what the test server holds. The class rule
 * starts one server for the whole class and stores it in ChatScreenTest.server, which every test
 * and helper reads. Each test sets up its users, starts a screen with mainScreen or shareSheet,
 * and polls with settleUntil or SignedIn.waitFor until a row or a server value matches. It then
 * acts by clicking views. Robolectric only records the Intents these clicks start, so a test opens
 * the next screen itself by building an activity from getNextStartedActivity.
 */
package com.prirorio.messenger.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.roster.AvatarViewState;
import app.roster.RosterWithContacts;
import app.ui.binding.RoundCardBinding;
import app.xmpp.SignedIn;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.core.service.CustomFirebaseMessagingService;
import com.prirorio.messenger.ui.StartScreensTest;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.folder.FolderActivity;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;
import stubs.xmpp.OtherUsers;
import stubs.xmpp.UserState;
import stubs.xmpp.XmppServer;

/**
 * The main screen's chats tab against the replacement server, signed in as the app does it, with a second user on
 * a plain Smack connection: a chat's row shows the other user's messages with their count, which reading them
 * clears; the row's swipe actions change the row and what the server holds (mute and unmute: the chat's
 * notifications setting; mark read: the read state; mark unread: the row's mark; remove: the user's roster); a
 * text shared from another app (ACTION_SEND to the main screen) goes to the chat picked in the share sheet, and to
 * none when none is picked; a folder's row opens the folder with its chats, which open as chats; a
 * message that comes while the app is in front shows the message snackbar, whose tap opens that chat.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatListJobsTest {

  /**
   * Runs once for the class; the callback stores the started server in ChatScreenTest.server, so
   * that field is only valid once this rule has run.
   */
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> ChatScreenTest.server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  /**
   * Passes the controller through SignedIn.started before setup (create, start, resume) and
   * returns the live activity; it is used for every screen these tests open.
   */
  static <T extends android.app.Activity> T start(ActivityController<T> screen) {
    return SignedIn.started(screen).setup().get();
  }

  /** The main screen as the launcher's signed-in path starts it, on its chats tab. */
  static MainScreenActivity mainScreen() {
    // The flag goes into the default preferences file (package name plus "_preferences", mode 0),
    // and commit writes it synchronously so the activity reads it at create.
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // Creates ProcessLifecycleOwnerInitializer's provider so the process lifecycle is initialized
    // before the activity starts.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    return start(Robolectric.buildActivity(MainScreenActivity.class));
  }

  static ChatListFragment chatsTab(MainScreenActivity main) {
    // The failure message is String.valueOf(shown), so a wrong or missing tab reports the fragment
    // it found, or "null".
    Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
    assertTrue(String.valueOf(shown), shown instanceof ChatListFragment);
    return (ChatListFragment) shown;
  }

  /** The row view the chats tab's list shows for the chat, or null while it shows none. */
  static View row(ChatListFragment list, String jid) {
    // rowOf gives a negative position when the list holds no row for the jid, and
    // findViewHolderForAdapterPosition gives null when the row is not laid out; either way the
    // result is null.
    int position = ChatScreenTest.rowOf(list, jid);
    RecyclerView recycler = list.requireView().findViewById(R.id.chatsRV);
    RecyclerView.ViewHolder holder = position < 0 ? null : recycler.findViewHolderForAdapterPosition(position);
    return holder == null ? null : holder.itemView;
  }

  static String text(View row, int id) {
    TextView view = row == null ? null : row.findViewById(id);
    // Missing, INVISIBLE or GONE views and null text all give null, so a hidden unread count reads
    // as null (as the check after opening the chat expects).
    return view == null || view.getVisibility() != View.VISIBLE || view.getText() == null ? null : view.getText().toString();
  }

  /** Waits until the chat's row shows the condition, then hands the row over. */
  static View rowWhen(ChatListFragment list, String jid, java.util.function.Predicate<View> condition) throws Exception {
    // The row is looked up again on every poll because the RecyclerView can rebind or recycle the
    // holder between checks.
    ChatScreenTest.settleUntil(() -> row(list, jid) != null && condition.test(row(list, jid)));
    return row(list, jid);
  }

  /** Swipes the row open (the stand-in SwipeLayout's open, as a drag would end) and taps the action card. */
  static void swipeAndTap(View row, int side, int card) {
    // The cast assumes each chat row's item view is itself the SwipeLayout.
    SwipeLayout swipe = (SwipeLayout) row;
    ViewGroup actions = row.findViewById(side);
    // Opens without animation, so the action cards are reachable at once; card indexes the side
    // container's children from 0.
    swipe.open(false);
    actions.getChildAt(card).performClick();
  }

  @Test
  public void messagesOfAnotherUserShowInTheirRowWithTheirCountWhichReadingClears() throws Exception {
    // the second user has a name in their vCard
    OtherUsers.storeField(ChatScreenTest.server, ChatScreenTest.server.jidOf("+15550511"), "NICKNAME", "Bob");
    // Opens a chat between the two numbers with the given texts; the count of 2 checked below
    // matches these two messages.
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+15550411", "+15550511", "first", "second");
    MainScreenActivity main = mainScreen();
    ChatListFragment list = chatsTab(main);
    // the count comes with the chat's row, the last message's preview a moment later (the list's messageValue)
    View row = rowWhen(list, chat.bobJid, r -> "2".equals(text(r, R.id.chatListItemCount))
        && java.util.Arrays.asList("first", "second").contains(text(r, R.id.chatListItemSubmesTV)));
    // the row names the chat by the second user's vCard name
    rowWhen(list, chat.bobJid, r -> "Bob".equals(text(r, R.id.chatListItemNameTV)));
    StartScreensTest.screenshot(main, "chat-list");
    // the row opens the chat, whose shown messages are read
    row.performClick();
    // The click only records the Intent; it is null if the row started nothing.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertNotNull(next);
    ChatViewActivity screen = start(Robolectric.buildActivity(ChatViewActivity.class, next));
    // The chat screen must first show the last message; only then is the list's count expected to
    // hide.
    ChatScreenTest.settleUntil(() -> ChatScreenTest.shown(screen, "second") != null);
    rowWhen(list, chat.bobJid, r -> text(r, R.id.chatListItemCount) == null);
    chat.bob.disconnect();
  }

  @Test
  public void theRowsSwipeActionsChangeTheRowAndWhatTheServerHolds() throws Exception {
    OtherUsers.storeField(ChatScreenTest.server, ChatScreenTest.server.jidOf("+15550512"), "NICKNAME", "Bob");
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+15550412", "+15550512", "are you there?");
    String me = chat.myJid;
    MainScreenActivity main = mainScreen();
    ChatListFragment list = chatsTab(main);
    // the row as it stands once bob's vCard is stored
    View row = rowWhen(list, chat.bobJid, r -> "1".equals(text(r, R.id.chatListItemCount)) && "Bob".equals(text(r, R.id.chatListItemNameTV)));
    // mute (the right side's first card): the chat's notifications go off on the server, the row says unmute
    swipeAndTap(row, R.id.right_view, 0);
    // The server value is the string "false", not a boolean.
    SignedIn.waitFor(() -> "false".equals(UserState.chatSetting(ChatScreenTest.server, me, chat.bobJid, "notifications")));
    // image_status showing is the row's muted state; the row is looked up again because the mute
    // rebinds it.
    row = rowWhen(list, chat.bobJid, r -> row(list, chat.bobJid).findViewById(R.id.image_status).getVisibility() == View.VISIBLE);
    // unmute
    swipeAndTap(row, R.id.right_view, 0);
    SignedIn.waitFor(() -> "true".equals(UserState.chatSetting(ChatScreenTest.server, me, chat.bobJid, "notifications")));
    // mark read (the left side's card): the read state of bob's message goes to the server, the count goes
    row = rowWhen(list, chat.bobJid, r -> r.findViewById(R.id.image_status).getVisibility() != View.VISIBLE);
    swipeAndTap(row, R.id.left_view, 0);
    SignedIn.waitFor(() -> UserState.readUpTo(ChatScreenTest.server, me, chat.bobJid) != null);
    // Waits up to 20_000 for each message bob gets and skips those without a read receipt; on a
    // timeout read becomes null and the assertNotNull fails.
    Message read = chat.bobGets(20_000);
    while (read != null && read.getExtension("read", "urn:xmpp:receipts") == null) {
      read = chat.bobGets(20_000);
    }
    assertNotNull(read);
    row = rowWhen(list, chat.bobJid, r -> text(r, R.id.chatListItemCount) == null);
    // mark unread: the row's unread mark shows
    swipeAndTap(row, R.id.left_view, 0);
    // The unread mark is countBlock's second child (index 1), not the count text.
    row = rowWhen(list, chat.bobJid, r -> ((ViewGroup) r.findViewById(R.id.countBlock)).getChildAt(1).getVisibility() == View.VISIBLE);
    // remove (the right side's second card): bob leaves the user's roster on the server
    assertTrue(UserState.inRoster(ChatScreenTest.server, me, chat.bobJid));
    swipeAndTap(row, R.id.right_view, 1);
    SignedIn.waitFor(() -> !UserState.inRoster(ChatScreenTest.server, me, chat.bobJid));
    // and the chat's row leaves the list
    ChatScreenTest.settleUntil(() -> ChatScreenTest.rowOf(list, chat.bobJid) < 0);
    chat.bob.disconnect();
  }

  /** The main screen started by another app's share of a text (ACTION_SEND), and the share sheet it shows. */
  static ShareWithBottomFragment shareSheet(String text) throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // Same login flag and lifecycle setup as mainScreen, since this path starts the main screen
    // with a different Intent.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    // setClass makes the share Intent explicit, so it reaches MainScreenActivity without intent
    // resolution.
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        .setClass(app, MainScreenActivity.class);
    MainScreenActivity main = start(Robolectric.buildActivity(MainScreenActivity.class, send));
    // The sheet is found only by its tag, and only after the main screen has shown it.
    SignedIn.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment") != null);
    return (ShareWithBottomFragment) main.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment");
  }

  /** Taps the sheet's row of the chat, as the laid-out sheet shows it (a tap picks it, a second one puts it back). */
  static void tapChat(ShareWithBottomFragment sheet, String jid) throws Exception {
    // Waits until the row is laid out; the click goes to the binding's actionsBlock, not to the
    // row view.
    ChatScreenTest.settleUntil(() -> shownRowOf(sheet, jid) != null);
    RoundCardBinding row = DataBindingUtil.getBinding(shownRowOf(sheet, jid));
    row.actionsBlock.performClick();
  }

  /** The sheet's row of the chat among the rows its laid-out list shows, or null while it shows none. */
  static View shownRowOf(ShareWithBottomFragment sheet, String jid) {
    // The adapter or its list is null until the sheet has built its view, which reads as no row.
    if (sheet.adapter == null || sheet.adapter.getCurrentList() == null) {
      return null;
    }
    for (int i = 0; i < sheet.adapter.getCurrentList().size(); i++) {
      RosterWithContacts item = sheet.adapter.getCurrentList().get(i);
      // Matches items by roster jid and skips null items; the index found is the adapter position
      // passed to SignedIn.shownRow.
      if (item != null && item.roster != null && jid.equals(item.roster.jid)) {
        return SignedIn.shownRow(sheet.requireView().findViewById(R.id.chatList), i);
      }
    }
    return null;
  }

  /** Whether the messages bob received hold the text (polled without waiting, as the main looper runs meanwhile). */
  static boolean bobReceived(StanzaCollector inbox, String text) {
    // pollResult never blocks and removes each message it returns, so non-matching messages are
    // dropped and a later call sees only newer ones.
    for (Message m = inbox.pollResult(); m != null; m = inbox.pollResult()) {
      if (text.equals(m.getBody())) {
        return true;
      }
    }
    return false;
  }

  /** A person's pause between taps (the sheet's animations run meanwhile). */
  static void pause() throws InterruptedException {
    // Thirty rounds of 50 ms looper time plus 20 ms sleep: 1.5 s of main-looper time and at least
    // 0.6 s of real time for background threads.
    for (int i = 0; i < 30; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(20);
    }
  }

  static void pressSend(ShareWithBottomFragment sheet) {
    sheet.multiSelectionBar.findViewById(R.id.sendBtn).performClick();
  }

  @Test
  public void aTextSharedFromAnotherAppReachesTheChosenChat() throws Exception {
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+15550413", "+15550513");
    // The collector is made before the share, so messages that reach bob during the test are kept
    // for bobReceived.
    StanzaCollector inbox = chat.bob.createStanzaCollector(MessageWithBodiesFilter.INSTANCE);
    ShareWithBottomFragment sheet = shareSheet("look at this");
    tapChat(sheet, chat.bobJid);
    pause();
    pressSend(sheet);
    // A one-element array lets the lambda keep the result; once true it stays true, because
    // bobReceived has already drained the matching message.
    boolean[] received = {false};
    ChatScreenTest.settleUntil(() -> received[0] || (received[0] = bobReceived(inbox, "look at this")));
    chat.bob.disconnect();
  }

  @Test
  public void sharingWithNoChatPickedSendsNothing() throws Exception {
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+15550414", "+15550514");
    StanzaCollector inbox = chat.bob.createStanzaCollector(MessageWithBodiesFilter.INSTANCE);
    ShareWithBottomFragment sheet = shareSheet("not for anyone");
    // picked and put back: the send bar stays, no chat is picked
    tapChat(sheet, chat.bobJid);
    pause();
    // The second tap on the same row undoes the first pick.
    tapChat(sheet, chat.bobJid);
    pause();
    pressSend(sheet);
    // Two pauses give 3 s of looper time for any send to go out before the collector is checked.
    pause();
    pause();
    // Null means no message with a body reached bob.
    assertNull(inbox.pollResult());
    chat.bob.disconnect();
  }

  @Test
  public void aFolderRowOpensTheFolderWithItsChatsWhichOpenAsChats() throws Exception {
    String me = "+15550415";
    // Builds a folder named "hikes" holding the group "summit" with both members and returns the
    // folder's jid, which is the jid the chats tab lists.
    String folder = OtherUsers.folderWithGroup(ChatScreenTest.server, "hikes", "summit", ChatScreenTest.server.jidOf("+15550515"),
        ChatScreenTest.server.jidOf(me));
    // Signs the user in explicitly, since no Chat object is made here.
    SignedIn.signIn(ChatScreenTest.server, me);
    MainScreenActivity main = mainScreen();
    ChatListFragment list = chatsTab(main);
    // the chats tab lists the folder, not the group inside it
    View row = rowWhen(list, folder, r -> "hikes".equals(text(r, R.id.chatListItemNameTV)));
    // The group's own jid is built as summit@muc plus the server domain; it must not have a row of
    // its own.
    assertTrue(ChatScreenTest.rowOf(list, "summit@muc." + XmppServer.DOMAIN) < 0);
    row.performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(new ComponentName(main, FolderActivity.class), opened.getComponent());
    FolderActivity screen = start(Robolectric.buildActivity(FolderActivity.class, opened));
    RecyclerView chats = screen.findViewById(R.id.foldersRV);
    // Exactly one child, named summit, proves the folder shows its group and nothing else.
    ChatScreenTest.settleUntil(() -> chats.getChildCount() == 1
        && "summit".equals(text(chats.getChildAt(0), R.id.chatListItemNameTV)));
    chats.getChildAt(0).performClick();
    Intent chat = shadowOf(screen).getNextStartedActivity();
    assertEquals(new ComponentName(screen, ChatViewActivity.class), chat.getComponent());
  }

  /** The message snackbar's card among the views under the activity's window, or null while none shows. */
  static View snackbarCard(View view) {
    // the bar's own layout (a BaseTransientBottomBar.SnackbarBaseLayout, not public) holds the snackbar's content
    for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
      // The bar's layout class is not public, so it is compared by binary name (outer class, "$",
      // nested class) at each level of the view's class chain, which also matches subclasses.
      if (type.getName().equals(BaseTransientBottomBar.class.getName() + "$SnackbarBaseLayout")) {
        return view.findViewById(R.id.cardContent);
      }
    }
    // Otherwise searches the children depth-first and returns the first card found.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = snackbarCard(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void aMessageWhileTheAppIsInFrontShowsTheSnackbarWhoseTapOpensThatChat() throws Exception {
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+15550416", "+15550516", "hi");
    MainScreenActivity main = mainScreen();
    rowWhen(chatsTab(main), chat.bobJid, r -> "1".equals(text(r, R.id.chatListItemCount)));
    // the host's part: the app's process is in front, and Firebase hands the push of bob's next message over
    ActivityManager activities = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
    // The pid is 1 and importance is foreground, so any running-process check in the service sees
    // the app in front.
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
    process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    shadowOf(activities).setProcesses(Collections.singletonList(process));
    CustomFirebaseMessagingService service = Robolectric.buildService(CustomFirebaseMessagingService.class).create().get();
    Map<String, String> data = new HashMap<>();
    data.put("action", "new_message");
    data.put("message_id", "43");
    // sender_id is the local part of bob's jid, everything before '@'.
    data.put("sender_id", chat.bobJid.substring(0, chat.bobJid.indexOf('@')));
    data.put("sender_name", "Bob");
    data.put("body", "still there?");
    data.put("badge", "1");
    RemoteMessage push = new RemoteMessage.Builder("messenger-test@fcm.googleapis.com").setData(data).build();
    // Runs the handler off the test thread and waits with get(), which rethrows any failure; work
    // it posts to the main looper runs during the settleUntil below.
    Executors.newSingleThreadExecutor().submit(() -> service.onMessageReceived(push)).get();
    View decor = main.getWindow().getDecorView();
    ChatScreenTest.settleUntil(() -> snackbarCard(decor) != null);
    // the card is drawn on a background of its own, not the white of the chats under it
    assertNotEquals(Color.WHITE, ((CardView) snackbarCard(decor)).getCardBackgroundColor().getDefaultColor());
    snackbarCard(decor).performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(new ComponentName(main, ChatViewActivity.class), opened.getComponent());
    // The Intent carries the chat as an AvatarViewState under "ROSTER"; its roster jid must be
    // bob's.
    assertEquals(chat.bobJid, ((AvatarViewState) opened.getParcelableExtra("ROSTER")).roster.jid);
    chat.bob.disconnect();
  }
}
