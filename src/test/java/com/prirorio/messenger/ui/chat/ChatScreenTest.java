/*
 * Drives the chat screen end to end under Robolectric against a stub XMPP server that every test
 * shares through the static server field, which the class rule fills before any test runs. Each
 * test builds its state through Chat or plain Smack connections and reaches the screen through
 * openFromTheChatList, the way a tap on the chat list would. It then polls with waitFor or
 * settleUntil: the screen's paged list or the stored messages show what reached the app, and bob's
 * collector shows what left it. The helpers are static, so MaterialsJobsTest reuses them once it
 * has set the same server field.
 */
package com.prirorio.messenger.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import app.chat.model.attachment.TextAttachment;
import app.chat.model.message.ChatMessageItem;
import app.roster.GroupInfo;
import app.roster.GroupType;
import kotlin.Unit;
import app.roster.ChatMessage;
import app.roster.viewmodel.ChatListAdapter;
import app.xmpp.OtherUser;
import app.xmpp.SignedIn;
import app.xmpp.presence.ConnectionListener;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.StartScreensTest;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import stubs.xmpp.Profiles;
import stubs.xmpp.RoomState;
import stubs.xmpp.XmppServer;

/**
 * The chat screen against the replacement server, signed in as the app does it: opened from the chat list's row
 * of a chat with a second user (a plain Smack connection), it shows the history and reports it read, sends and
 * receives with receipts, keeps a draft, sends nothing for an empty input, gets older pages from the server, and its
 * header shows a contact online, then last seen. A group's texts go to its member as groupchat, and his show under
 * his address.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatScreenTest {

  /**
   * Set by the class rule's callback once the server has started; Chat, the tests and
   * invitedToAPrivateGroup all read it, so nothing here works before that rule has run.
   */
  static XmppServer server;

  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  /** The app signed in as me, bob signed in beside it; bob's texts make the chat the list shows. */
  static final class Chat {
    final ConnectionListener app;
    final XMPPTCPConnection bob;
    final String bobJid;
    final String myJid;
    /**
     * Collects only chat-type messages sent to bob and is made before the app signs in, so nothing
     * the app sends is missed; bobGets and bobGetsText drain it in order, so a message one of them
     * skips is gone for later calls.
     */
    final StanzaCollector bobInbox;

    /**
     * The order matters: bob connects and starts collecting, the app signs in, the app's greeting
     * must reach bob before bob sends anything, and the constructor returns only once every text
     * of bobSays is among the app's stored messages. With no bobSays the chat holds only the
     * greeting.
     */
    Chat(String me, String other, String... bobSays) throws Exception {
      bob = SignedIn.otherUser(server, other);
      bobInbox = bob.createStanzaCollector(MessageTypeFilter.CHAT);
      app = SignedIn.signIn(server, me);
      bobJid = server.jidOf(other);
      myJid = server.jidOf(me);
      // the chat begins with a text of the app's user (a message of a stranger is kept out of the chats)
      send(app, bobJid, other, "hello " + other);
      assertNotNull(bobGetsText("hello " + other));
      for (String text : bobSays) {
        Message message = new Message(JidCreate.entityBareFrom(myJid), Message.Type.chat);
        message.setBody(text);
        bob.sendStanza(message);
      }
      for (String text : bobSays) {
        // off runs each query on a separate thread and hands its answer to waitFor's poll.
        SignedIn.waitFor(() -> off(() -> {
          for (ChatMessageItem item : app.accountStore.database.getMessageDao().queryMessages(bobJid, 50, 0, null)) {
            if (item.message != null && text.equals(item.message.body)) {
              return true;
            }
          }
          return false;
        }));
      }
    }

    /** What bob gets next (a text, a reply, a read state or a removal), or null within the time. */
    Message bobGets(long millis) throws InterruptedException {
      return bobInbox.nextResult(millis);
    }

    /** The first message bob gets whose body is the text. */
    Message bobGetsText(String text) throws InterruptedException {
      // Each wait lasts 20 seconds and starts again after every non-matching message, so null
      // comes only after 20 quiet seconds; messages with another body, or none, are consumed on
      // the way.
      for (Message m = bobGets(20_000); m != null; m = bobGets(20_000)) {
        if (text.equals(m.getBody())) {
          return m;
        }
      }
      return null;
    }

    void bobSays(String text) throws Exception {
      Message message = new Message(JidCreate.entityBareFrom(myJid), Message.Type.chat);
      message.setBody(text);
      bob.sendStanza(message);
    }
  }

  /** The app's user writes to the user of that jid and name (a roster the app has not stored yet). */
  static void send(ConnectionListener app, String jid, String name, String text) {
    // Every field but the jid, the direct type and the name is null, zero or false, except the
    // last two numbers, which are passed as they stand.
    GroupInfo to = new GroupInfo(jid, null, GroupType.DIRECT, null, null, null, null, 0, false, name, null, null,
        null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null,
        null, null, null, null, null, null, -6, 15);
    ((InSubApp) RuntimeEnvironment.getApplication()).appExecutors.executeOnNetwork(() -> {
      app.sendItem(new TextAttachment(text, null, null, 6), to);
      return Unit.INSTANCE;
    });
  }

  /**
   * Runs the work on a newly made single-thread executor and blocks until it finishes, so store
   * queries run off the calling thread; any failure, checked or not, comes back wrapped in an
   * IllegalStateException.
   */
  static <T> T off(Callable<T> work) {
    try {
      return Executors.newSingleThreadExecutor().submit(work).get();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  /** The main screen's chats tab, then a tap on the chat's row: the chat screen it starts. */
  static ActivityController<ChatViewActivity> openFromTheChatList(Chat chat) throws Exception {
    return openFromTheChatList(chat.bobJid);
  }

  /**
   * Goes through the main screen rather than starting ChatViewActivity directly, so the chat
   * screen gets the intent that the chat list builds.
   */
  static ActivityController<ChatViewActivity> openFromTheChatList(String jid) throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // Writes user_logged into the file that the default shared preferences use, with commit, so
    // the value is on disk before the main screen starts.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    // Sets up ProcessLifecycleOwnerInitializer as the manifest provider would on a device, so
    // ProcessLifecycleOwner is initialised before any activity starts.
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    Fragment shown = main.getSupportFragmentManager().getPrimaryNavigationFragment();
    // The chats tab must be the primary navigation fragment; the assertion message shows what was
    // there instead.
    assertTrue(String.valueOf(shown), shown instanceof ChatListFragment);
    ChatListFragment list = (ChatListFragment) shown;
    // Waits until the paged list holds a row for the jid, which requires the chat to exist in the
    // app's store.
    SignedIn.waitFor(() -> rowOf(list, jid) >= 0);
    ChatListAdapter adapter = list.chatsAdapter;
    // Instead of laying out the RecyclerView, the test creates a holder with a throwaway
    // FrameLayout parent and binds it at the row's position, so the click runs the listener the
    // adapter installs; the row index is looked up again for each call.
    RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(main), adapter.getItemViewType(rowOf(list, jid)));
    adapter.onBindViewHolder((ChatListAdapter.ChatViewHolder) row, rowOf(list, jid));
    row.itemView.performClick();
    // Under Robolectric the click only records the started intent, so the chat screen is built
    // from that intent by hand once it is checked to name ChatViewActivity.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertNotNull(next);
    assertEquals(new ComponentName(main, ChatViewActivity.class), next.getComponent());
    return SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, next)).setup();
  }

  /**
   * Searches the chat list's current paged list linearly by roster jid and skips null
   * placeholders; it returns -1 while the adapter or its list is missing, or when no row matches.
   */
  static int rowOf(ChatListFragment list, String jid) {
    PagedList<app.roster.ChatItem> items = list.chatsAdapter == null ? null : list.chatsAdapter.getCurrentList();
    if (items == null) {
      return -1;
    }
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) != null && items.get(i).roster != null && jid.equals(items.get(i).roster.jid)) {
        return i;
      }
    }
    return -1;
  }

  /** The row of the screen's list that shows this text, null when none does. */
  static ChatMessageItem shown(ChatViewActivity screen, String text) {
    // Only loaded items count: the null placeholders of pages not yet loaded are skipped, so a
    // text further back reads as null until its page loads.
    PagedList<ChatMessageItem> items = ChatViewActivity.getChatAdapter(screen).getCurrentList();
    if (items != null) {
      for (ChatMessageItem item : items) {
        if (item != null && item.message != null && text.equals(item.message.body)) {
          return item;
        }
      }
    }
    return null;
  }

  /** Runs the main looper with its clock (the screen's delayed work) until the condition holds. */
  static void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
    // Runs up to 1200 rounds, each advancing the main looper's clock by 50 ms and sleeping 50 ms
    // of real time so that background threads can progress: at most about 60 seconds of looper
    // time and a minute of wall time.
    for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(50);
    }
    // After the condition holds, twenty more rounds, one second of looper time, let the delayed
    // work it set off run before the final check.
    for (int i = 0; i < 20; i++) {
      shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      Thread.sleep(10);
    }
    // Fails if the condition never held within the rounds, and also if the extra rounds made it
    // false again.
    assertTrue(condition.getAsBoolean());
  }

  static void type(ChatViewActivity screen, String text) {
    screen.getBinding().messageTextEdit.setText(text);
  }

  static void pressSend(ChatViewActivity screen) {
    screen.getBinding().chatViewSendBtn.performClick();
  }

  @Test
  public void openedFromTheChatListShowsTheHistoryAndSendsItsReadState() throws Exception {
    // Bob's two texts are already stored when the screen opens, because the Chat constructor waits
    // for them.
    Chat chat = new Chat("+15550207", "+15550307", "hi there", "are you around?");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "hi there") != null && shown(screen, "are you around?") != null);
    StartScreensTest.screenshot(screen, "chat");
    // the shown messages are read: the read state goes to bob
    Message read = chat.bobGets(20_000);
    // Showing the messages makes the app send a read state; bob's inbox is drained until a message
    // arrives that carries a read element in the receipts namespace.
    while (read != null && read.getExtension("read", "urn:xmpp:receipts") == null) {
      read = chat.bobGets(20_000);
    }
    assertNotNull(read);
    chat.bob.disconnect();
  }

  @Test
  public void scrolledToItsTopTheChatGetsItsOlderPagesFromTheServer() throws Exception {
    String me = server.jidOf("+15550208");
    String bobJid = server.jidOf("+15550308");
    XMPPTCPConnection bob = SignedIn.otherUser(server, "+15550308");
    // the user's earlier device (a plain connection) took bob's texts, more than a page
    XMPPTCPConnection earlier = SignedIn.otherUser(server, "+15550208");
    StanzaCollector got = earlier.createStanzaCollector(MessageTypeFilter.CHAT);
    // Forty texts, each confirmed by the earlier device before the next is sent, so all of them
    // are on the server before that device leaves.
    for (int i = 1; i <= 40; i++) {
      say(bob, me, "old " + i);
      assertNotNull(got.nextResult(20_000));
    }
    earlier.disconnect();
    // on a new device the app writes to bob: his texts are only on the server
    ConnectionListener app = SignedIn.signIn(server, "+15550208");
    send(app, bobJid, "+15550308", "hello again");
    ChatViewActivity screen = openFromTheChatList(bobJid).get();
    RecyclerView list = screen.getBinding().chatViewRV;
    settleUntil(() -> {
      // Each poll scrolls to the last loaded position, which makes the screen ask for older pages,
      // until bob's first text, old 1, is shown.
      list.scrollToPosition(list.getAdapter().getItemCount() - 1);
      return shown(screen, "old 1") != null;
    });
    // Loading older pages leaves the greeting as the chat's last stored message.
    assertEquals("hello again", off(() -> app.rosterStore.messageDao.findLastMessage(bobJid)).body);
    bob.disconnect();
  }

  /**
   * Does the same as Chat.bobSays, but from any connection to any bare jid.
   */
  static void say(XMPPTCPConnection from, String to, String text) throws Exception {
    Message message = new Message(JidCreate.entityBareFrom(to), Message.Type.chat);
    message.setBody(text);
    from.sendStanza(message);
  }

  @Test
  public void aSentTextReachesTheOtherSideWhoseAnswerShowsAndReceiptsMoveItsState() throws Exception {
    Chat chat = new Chat("+15550202", "+15550302", "ping");
    ActivityController<ChatViewActivity> opened = openFromTheChatList(chat);
    ChatViewActivity screen = opened.get();
    SignedIn.waitFor(() -> shown(screen, "ping") != null);

    type(screen, "hello bob");
    pressSend(screen);
    // Pressing send clears the input at once.
    assertEquals("", screen.getBinding().messageTextEdit.getText().toString());
    Message received = chat.bobGetsText("hello bob");
    assertNotNull(received);
    // sending, then sent under the server's number once the server's receipt came
    SignedIn.waitFor(() -> shown(screen, "hello bob") != null && shown(screen, "hello bob").message.isSend);
    // The stored serverId must equal the stanza id that bob received, compared as text through
    // String.valueOf.
    assertEquals(received.getStanzaId(), String.valueOf(shown(screen, "hello bob").message.serverId));

    chat.bobSays("hello app");
    SignedIn.waitFor(() -> shown(screen, "hello app") != null);
    opened.pause().stop().destroy();
    chat.bob.disconnect();
  }

  @Test
  public void aDraftComesBackWhenTheChatIsOpenedAgain() throws Exception {
    Chat chat = new Chat("+15550204", "+15550304", "call me");
    ActivityController<ChatViewActivity> first = openFromTheChatList(chat);
    type(first.get(), "I will call at 8");
    // The first screen is destroyed with text still in its input; the second open goes through the
    // chat list again and waits for the input to hold that text.
    first.pause().stop().destroy();

    ChatViewActivity again = openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> "I will call at 8".equals(again.getBinding().messageTextEdit.getText().toString()));
    chat.bob.disconnect();
  }

  @Test
  public void pressingSendWithAnEmptyInputSendsNothing() throws Exception {
    Chat chat = new Chat("+15550206", "+15550306", "anyone?");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    SignedIn.waitFor(() -> shown(screen, "anyone?") != null);
    // Three spaces count as an empty input.
    type(screen, "   ");
    pressSend(screen);
    Message got = chat.bobGets(2_000);
    // Bodiless stanzas, such as read states, are skipped; any text that arrives before two quiet
    // seconds have passed fails the test.
    while (got != null && got.getBody() == null) {
      got = chat.bobGets(2_000);
    }
    assertNull(got);
    // Bob's text is still the last stored message, so nothing was stored locally either.
    assertEquals("anyone?", off(() -> chat.app.rosterStore.messageDao.findLastMessage(chat.bobJid)).body);
    chat.bob.disconnect();
  }

  @Test
  public void theHeaderShowsTheContactOnlineThenLastSeenOnceGone() throws Exception {
    Profiles.befriend(server, Profiles.user(server, "+15550208", "Ann", null), Profiles.user(server, "+15550308", "Bob", null));
    Chat chat = new Chat("+15550208", "+15550308");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    String online = screen.getString(R.string.roster_search_online);
    // Bob comes online again once the app holds him as a user (his presence answering the sign-in's came before)
    settleUntil(() -> off(() -> chat.app.contactStore.userDao.findItem(chat.bobJid)) != null);
    chat.bob.sendStanza(new org.jivesoftware.smack.packet.Presence(org.jivesoftware.smack.packet.Presence.Type.available));
    // The header must show exactly the online string.
    settleUntil(() -> online.equals(screen.getBinding().lastSeenTv.getText().toString()));
    chat.bob.disconnect();
    // After bob leaves, the header must stay visible and show some non-empty text other than the
    // online string; the exact last-seen wording is not checked.
    settleUntil(() -> screen.getBinding().lastSeenTv.getVisibility() == android.view.View.VISIBLE
        && screen.getBinding().lastSeenTv.length() > 0 && !online.equals(screen.getBinding().lastSeenTv.getText().toString()));
  }

  @Test
  public void aGroupsTextGoesToItsMemberAsGroupchatAndTheMembersTextShowsUnderHisAddress() throws Exception {
    // tomas makes a private group and invites the app's user, who is not signed in yet
    XMPPTCPConnection tomas = SignedIn.otherUser(server, "+15550309");
    String tomasJid = server.jidOf("+15550309");
    String me = server.jidOf("+15550209");
    // The room's address is on the muc subdomain of the stub server's domain.
    String room = "harbourcrew@muc." + XmppServer.DOMAIN;
    invitedToAPrivateGroup(tomas, "tomas", room, me);
    // Collects only groupchat messages, and is made before the app signs in.
    StanzaCollector tomasInbox = tomas.createStanzaCollector(MessageTypeFilter.GROUPCHAT);
    SignedIn.signIn(server, "+15550209");

    // opened from the chat list, a typed text goes to the room as groupchat
    ChatViewActivity screen = openFromTheChatList(room).get();
    type(screen, "Boats at 7");
    pressSend(screen);
    Message got = tomasInbox.nextResult(20_000);
    assertNotNull(got);
    assertEquals("Boats at 7", got.getBody());
    // The room relays the text from the room's address, with the app user's jid as the resource
    // part.
    assertEquals(room + "/" + me, got.getFrom().toString());

    // tomas's groupchat text shows in the screen under his address
    Message answer = new Message(JidCreate.entityBareFrom(room), Message.Type.groupchat);
    answer.setBody("On my way");
    tomas.sendStanza(answer);
    // Waits until the text is in the loaded list and also has a laid-out row at its index in the
    // RecyclerView.
    settleUntil(() -> shown(screen, "On my way") != null && SignedIn.shownRow(screen.getBinding().chatViewRV,
        ChatViewActivity.getChatAdapter(screen).getCurrentList().indexOf(shown(screen, "On my way"))) != null);
    // senderJid is tomas's bare jid, not the room address that the stanza came from.
    assertEquals(tomasJid, shown(screen, "On my way").message.senderJid);
    tomas.disconnect();
  }

  /** The owner makes a private group and invites the user (a member from then on), who is not signed in yet. */
  static void invitedToAPrivateGroup(XMPPTCPConnection owner, String nick, String room, String me) throws Exception {
    // A raw presence to room/nick with type group and access private; the wait confirms that the
    // server holds the room before the invitation is sent.
    OtherUser.send(owner, "<presence to='" + room + "/" + nick + "' type='group' access='private'/>");
    SignedIn.waitFor(() -> RoomState.of(server, room) != null);
    // A direct invitation that names the room in a jabber:x:conference element, sent to a user not
    // yet signed in; the wait ends once the room lists that jid as a member.
    OtherUser.send(owner, "<message to='" + me + "'><x xmlns='jabber:x:conference' jid='" + room + "'/></message>");
    SignedIn.waitFor(() -> "member".equals(RoomState.of(server, room).affiliations.get(me)));
  }

  @Test
  public void withATurkishLocaleAMembersGroupStillOpensFromTheChatList() throws Exception {
    // The default locale belongs to the whole JVM, so the old one is kept and restored in finally,
    // even when the test fails.
    java.util.Locale before = java.util.Locale.getDefault();
    // the stored group's bookmark names the member's role "participant", which has an i
    java.util.Locale.setDefault(new java.util.Locale("tr", "TR"));
    try {
      XMPPTCPConnection deniz = SignedIn.otherUser(server, "+15550310");
      String me = server.jidOf("+15550210");
      String room = "kayikcilar@muc." + XmppServer.DOMAIN;
      invitedToAPrivateGroup(deniz, "deniz", room, me);
      SignedIn.signIn(server, "+15550210");
      assertNotNull(openFromTheChatList(room).get());
      deniz.disconnect();
    } finally {
      java.util.Locale.setDefault(before);
    }
  }
}
