package com.prirorio.messenger.ui.chat;

import static com.prirorio.messenger.ui.chat.ChatScreenTest.Chat;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.openFromTheChatList;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.pressSend;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.settleUntil;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.shown;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import androidx.recyclerview.widget.RecyclerView;
import java.lang.reflect.Method;
import me.saket.bettermovementmethod.BetterLinkMovementMethod;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import app.ui.chat.menu.LinkActionAdapter;
import com.prirorio.messenger.ui.chat.link.LinkActionFragment;
import stubs.xmpp.MessageActions;
import static org.junit.Assert.assertNull;
import java.util.List;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import app.chat.model.attachment.TextAttachment;
import app.roster.GroupInfo;
import app.roster.GroupType;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.ui.profile.share.ShareWithBottomFragment;
import kotlin.Unit;
import stubs.xmpp.OtherUsers;
import stubs.xmpp.XmppServer;
import org.robolectric.Robolectric;
import app.chat.system.ChatNavigator;
import app.roster.ChannelPrivacy;
import app.xmpp.OtherUser;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import stubs.xmpp.RoomState;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.paging.PagedList;

import org.jivesoftware.smack.packet.Message;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParserFactory;

import app.chat.adapter.ChatMenuAdapter;
import app.chat.adapter.ChatViewState;
import app.chat.model.message.ChatMessageItem;
import app.chat.system.StringUtilsKt;
import app.xmpp.SignedIn;
import app.xmpp.extension.ExtendedContentExtension;
import app.xmpp.extension.ReadReceiptExtension;
import chat.message.ext.MediaContent;
import com.prirorio.messenger.R;

/**
 * The chat screen's message jobs against the replacement server (ChatScreenTest's chat with a second user): a reply
 * chosen from a message's menu, and an own message's read state once the other side reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatMessageJobsTest {

  @ClassRule
  public static final TestRule host = SignedIn.server(started -> ChatScreenTest.server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  /** A public room's chat screen, opened from the main screen as a search row opens a room it found. */
  static ChatViewActivity openPublic(MainScreenActivity main, String room, String name, GroupType type) {
    GroupInfo group = new GroupInfo();
    group.jid = room;
    group.name = name;
    group.rosterType = type;
    group.access = ChannelPrivacy.PUBLIC;
    ChatNavigator.openChat(main, group);
    ChatViewActivity screen = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, shadowOf(main).getNextStartedActivity())).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return screen;
  }

  /** The row of the screen's list that shows the item, bound as the list binds it. */
  static View row(ChatViewActivity screen, ChatMessageItem item) {
    ChatViewState adapter = ChatViewActivity.getChatAdapter(screen);
    PagedList<ChatMessageItem> items = adapter.getCurrentList();
    int position = items.indexOf(item);
    ChatViewState.MessageItem holder = adapter.createViewHolder(screen.getBinding().chatViewRV, adapter.getItemViewType(position));
    adapter.bindViewHolder(holder, position);
    return holder.itemView;
  }

  /** A long press on the message's row, then the menu item with that id. */
  static void chooseFromTheMenu(ChatViewActivity screen, ChatMessageItem item, int id) {
    row(screen, item).performLongClick();
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView menu = (ListView) (popup.getContentView() instanceof ListView ? popup.getContentView()
        : ((ViewGroup) popup.getContentView()).getChildAt(0));
    ChatMenuAdapter items = (ChatMenuAdapter) menu.getAdapter();
    for (int i = 0; i < items.getCount(); i++) {
      if (items.getItemId(i) == id) {
        menu.performItemClick(null, i, id);
        return;
      }
    }
    throw new AssertionError("no menu item " + id);
  }

  @Test
  public void aReplyFromTheMessageMenuShowsTheCitedMessageAndReachesTheOtherSideWithIt() throws Exception {
    // bob has a name in his vCard
    OtherUsers.storeField(ChatScreenTest.server, ChatScreenTest.server.jidOf("+15550311"), "NICKNAME", "Bob");
    Chat chat = new Chat("+15550211", "+15550311", "what time?");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "what time?") != null && "Bob".equals(screen.getBinding().timeText.getText().toString()));
    ChatMessageItem asked = shown(screen, "what time?");

    chooseFromTheMenu(screen, asked, R.id.message_cite);
    assertEquals(View.VISIBLE, screen.getBinding().replyCard.getVisibility());
    // the reply bar names the cited author as the header does
    assertEquals("Bob", screen.getBinding().statusText.getText().toString());
    assertEquals("what time?", screen.getBinding().nameText.getText().toString());
    type(screen, "at 8");
    pressSend(screen);
    assertEquals(View.GONE, screen.getBinding().replyCard.getVisibility());

    // bob gets the reply with its citation: the content the app writes, naming the cited message's number and text
    Message reply = chat.bobGetsText("at 8");
    assertNotNull(reply);
    ExtendedContentExtension content = reply.getExtension(ExtendedContentExtension.ELEMENT, ExtendedContentExtension.NAMESPACE);
    MediaContent cited = StringUtilsKt.parseRootExtension(content.value, XmlPullParserFactory.newInstance().newPullParser());
    assertEquals("what time?", cited.reply.body);
    assertEquals(String.valueOf(asked.message.serverId), cited.reply.id);

    // on the screen the cited message shows above the new one
    settleUntil(() -> shown(screen, "at 8") != null && shown(screen, "at 8").primaryLabel != null);
    View mine = row(screen, shown(screen, "at 8"));
    assertEquals("what time?", ((TextView) mine.findViewById(R.id.citedSubtitle)).getText().toString());
    assertEquals("at 8", ((TextView) mine.findViewById(R.id.messageText)).getText().toString());
    chat.bob.disconnect();
  }

  @Test
  public void anOwnMessageShowsReadOnceTheOtherSideReadsIt() throws Exception {
    Chat chat = new Chat("+15550212", "+15550312", "there?");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "there?") != null);
    type(screen, "yes, here");
    pressSend(screen);
    Message got = chat.bobGetsText("yes, here");
    assertNotNull(got);
    settleUntil(() -> shown(screen, "yes, here") != null && shown(screen, "yes, here").message.isSend);
    assertFalse(shown(screen, "yes, here").message.isRead);
    assertEquals("sent", row(screen, shown(screen, "yes, here")).findViewById(R.id.messageState).getContentDescription());
    int rows = ChatViewActivity.getChatAdapter(screen).getItemCount();

    // bob reads it: his read state, as the app writes one (the message's number, the messages left unread)
    Message read = new Message(JidCreate.entityBareFrom(chat.myJid), Message.Type.chat);
    read.setStanzaId(got.getStanzaId());
    read.addExtension(new ReadReceiptExtension(got.getStanzaId(), 0));
    chat.bob.sendStanza(read);

    settleUntil(() -> shown(screen, "yes, here").message.isRead);
    assertEquals("read", row(screen, shown(screen, "yes, here")).findViewById(R.id.messageState).getContentDescription());
    // a read state is no message of its own
    assertEquals(rows, ChatViewActivity.getChatAdapter(screen).getItemCount());
    assertTrue(shown(screen, "there?") != null);
    chat.bob.disconnect();
  }

  @Test
  public void theMessageMenuCopiesDeletesAndReports() throws Exception {
    Chat chat = new Chat("+15550213", "+15550313", "buy cheap pills");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "buy cheap pills") != null);
    type(screen, "oops, wrong chat");
    pressSend(screen);
    Message sent = chat.bobGetsText("oops, wrong chat");
    settleUntil(() -> shown(screen, "oops, wrong chat") != null && shown(screen, "oops, wrong chat").message.isSend);

    // copy: the text on the clipboard
    chooseFromTheMenu(screen, shown(screen, "buy cheap pills"), R.id.message_copy);
    ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("buy cheap pills", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // delete an own message: the row shows it deleted, the server keeps the removal and bob is told
    ChatMessageItem mine = shown(screen, "oops, wrong chat");
    long number = mine.message.serverId;
    chooseFromTheMenu(screen, mine, R.id.message_remove);
    settleUntil(() -> shown(screen, "oops, wrong chat") != null && shown(screen, "oops, wrong chat").message.isRemoved);
    assertEquals(screen.getString(R.string.message_deleted),
        ((TextView) row(screen, shown(screen, "oops, wrong chat")).findViewById(R.id.messageText)).getText().toString());
    SignedIn.waitFor(() -> MessageActions.removedBy(ChatScreenTest.server, chat.myJid).contains(String.valueOf(number)));
    Message removal = chat.bobGets(20_000);
    while (removal != null && removal.getExtension("remove", "urn:xmpp:message-correct:0") == null) {
      removal = chat.bobGets(20_000);
    }
    assertNotNull(removal);
    assertEquals(sent.getStanzaId(), removal.getStanzaId());

    // report another's message: the server keeps the report against bob
    ChatMessageItem spam = shown(screen, "buy cheap pills");
    chooseFromTheMenu(screen, spam, R.id.message_report);
    SignedIn.waitFor(() -> MessageActions.reportsBy(ChatScreenTest.server, chat.myJid).size() == 1);
    assertEquals(chat.bobJid, MessageActions.reportsBy(ChatScreenTest.server, chat.myJid).get(0)[0]);
    assertEquals(String.valueOf(spam.message.serverId), MessageActions.reportsBy(ChatScreenTest.server, chat.myJid).get(0)[1]);
    chat.bob.disconnect();
  }

  @Test
  public void aLinkInAMessageOpensItsSheetWhichOpensAndCopiesIt() throws Exception {
    Chat chat = new Chat("+15550214", "+15550314", "the menu: https://example.org/menu");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "the menu: https://example.org/menu") != null);

    for (LinkActionAdapter.LinkAction action : LinkActionAdapter.LinkAction.values()) {
      TextView text = row(screen, shown(screen, "the menu: https://example.org/menu")).findViewById(R.id.messageText);
      URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
      assertEquals(1, links.length);
      // the tap on the link, as the text's movement method hands it on
      Method click = BetterLinkMovementMethod.class.getDeclaredMethod("dispatchUrlClick", TextView.class, ClickableSpan.class);
      click.setAccessible(true);
      click.invoke(text.getMovementMethod(), text, links[0]);
      shadowOf(Looper.getMainLooper()).idle();
      LinkActionFragment sheet = (LinkActionFragment) screen.getSupportFragmentManager().findFragmentByTag("link_action_dialog_fragment");
      assertNotNull(sheet);
      assertEquals("https://example.org/menu", ((TextView) sheet.requireView().findViewById(R.id.linkTV)).getText().toString());
      RecyclerView actions = sheet.requireView().findViewById(R.id.actionRV);
      actions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
      actions.layout(0, 0, 1080, 2000);
      actions.findViewHolderForAdapterPosition(action.ordinal()).itemView.performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(screen.getSupportFragmentManager().findFragmentByTag("link_action_dialog_fragment"));
    }
    // open: the link in an app that views it; copy: the link on the clipboard
    Intent opened = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    assertEquals("https://example.org/menu", opened.getDataString());
    ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("https://example.org/menu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    chat.bob.disconnect();
  }

  @Test
  public void theOtherSidesTypingShowsInTheHeader() throws Exception {
    Chat chat = new Chat("+15550215", "+15550315", "wait");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "wait") != null);
    Message composing = new Message(JidCreate.entityBareFrom(chat.myJid), Message.Type.chat);
    composing.addExtension(new ChatStateExtension(ChatState.composing));
    chat.bob.sendStanza(composing);
    settleUntil(() -> screen.getString(R.string.chat_typing).equals(screen.getBinding().lastSeenTv.getText().toString()));
    Message paused = new Message(JidCreate.entityBareFrom(chat.myJid), Message.Type.chat);
    paused.addExtension(new ChatStateExtension(ChatState.paused));
    chat.bob.sendStanza(paused);
    settleUntil(() -> !screen.getString(R.string.chat_typing).equals(screen.getBinding().lastSeenTv.getText().toString()));
    chat.bob.disconnect();
  }
  @Test
  public void aMessageForwardedFromItsMenuReachesTheChatPickedInTheShareSheet() throws Exception {
    Chat chat = new Chat("+15550216", "+15550316", "pass this on");
    // a chat with carol, a third user
    XMPPTCPConnection carol = SignedIn.otherUser(ChatScreenTest.server, "+15550416");
    StanzaCollector carolInbox = carol.createStanzaCollector(MessageTypeFilter.CHAT);
    String carolJid = ChatScreenTest.server.jidOf("+15550416");
    GroupInfo withCarol = new GroupInfo(carolJid, null, GroupType.DIRECT, null, null, null, null, 0, false, "carol", null, null,
        null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null,
        null, null, null, null, null, null, -6, 15);
    ((InSubApp) RuntimeEnvironment.getApplication()).appExecutors.executeOnNetwork(() -> {
      chat.app.sendItem(new TextAttachment("hi carol", null, null, 6), withCarol);
      return Unit.INSTANCE;
    });
    assertEquals("hi carol", ((Message) carolInbox.nextResult(20_000)).getBody());

    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "pass this on") != null);
    chooseFromTheMenu(screen, shown(screen, "pass this on"), R.id.message_forward);
    shadowOf(Looper.getMainLooper()).idle();
    ShareWithBottomFragment sheet = (ShareWithBottomFragment) screen.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment");
    assertNotNull(sheet);
    // carol's row, as the sheet shows it, picked, then the sheet's send
    ChatListJobsTest.tapChat(sheet, carolJid);
    // what the forward's task throws on its executor's thread
    List<Throwable> thrown = new java.util.concurrent.CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
    sheet.multiSelectionBar.findViewById(R.id.sendBtn).performClick();

    Message forwarded = null;
    for (Message m = (Message) carolInbox.nextResult(20_000); m != null; m = (Message) carolInbox.nextResult(20_000)) {
      if ("pass this on".equals(m.getBody())) {
        forwarded = m;
        break;
      }
    }
    assertNotNull(forwarded);
    // the task ends without an error once the text is forwarded (a text has no media to copy)
    java.util.concurrent.ThreadPoolExecutor disk = (java.util.concurrent.ThreadPoolExecutor) chat.app.executor.diskIO;
    SignedIn.waitFor(() -> disk.getActiveCount() == 0);
    Thread.setDefaultUncaughtExceptionHandler(before);
    assertTrue(thrown.toString(), thrown.isEmpty());
    carol.disconnect();
    chat.bob.disconnect();
  }

  @Test
  public void aNonMemberJoinsAPublicGroupFromItsActionAndSeesTheRoomsNoticesAndSubscribesToAChannel() throws Exception {
    XMPPTCPConnection bob = SignedIn.otherUser(ChatScreenTest.server, "+15550317");
    String room = "trail@muc." + XmppServer.DOMAIN;
    // bob makes a public group, as the app's presence to the MUC service does
    OtherUser.send(bob, "<presence to='" + room + "/bob' type='group' access='public'/>");
    SignedIn.waitFor(() -> RoomState.of(ChatScreenTest.server, room) != null);
    SignedIn.signIn(ChatScreenTest.server, "+15550217");
    String me = ChatScreenTest.server.jidOf("+15550217");

    // opened as a search row opens a group it found
    MainScreenActivity main = ChatListJobsTest.mainScreen();
    ChatViewActivity screen = openPublic(main, room, "trail", GroupType.GROUP);

    // the join action stands in place of the input
    assertEquals(View.VISIBLE, screen.getBinding().chatActionBtn.getVisibility());
    assertEquals(screen.getString(R.string.group_profile_title_action_join), screen.getBinding().chatActionBtn.getText().toString());
    assertEquals(View.GONE, screen.findViewById(R.id.chatViewBottom).getVisibility());
    screen.getBinding().chatActionBtn.performClick();
    SignedIn.waitFor(() -> "member".equals(RoomState.of(ChatScreenTest.server, room).affiliations.get(me)));
    settleUntil(() -> screen.getBinding().chatActionBtn.getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.chatViewBottom).getVisibility());

    // the owner renames the group: the room's notice shows as a system line, formatted
    OtherUser.send(bob, "<message to='" + room + "' type='groupchat' id='rename1'><subject>Trail runners</subject></message>");
    settleUntil(() -> systemLine(screen) != null);
    String shown = ((TextView) row(screen, systemLine(screen)).findViewById(R.id.messageBody)).getText().toString();
    assertTrue(shown, shown.contains("Trail runners"));
    assertFalse(shown, shown.startsWith("User {"));
    // bob has no name that the app knows: the line names him by his address
    assertTrue(shown, shown.startsWith(ChatScreenTest.server.jidOf("+15550317") + " "));

    // a public channel of bob's: its action is the subscribe action, which makes the user a member
    String channel = "trailnews@muc." + XmppServer.DOMAIN;
    OtherUser.send(bob, "<presence to='" + channel + "/bob' type='channel' access='public'/>");
    SignedIn.waitFor(() -> RoomState.of(ChatScreenTest.server, channel) != null);
    ChatViewActivity channelScreen = openPublic(main, channel, "trail news", GroupType.CHANNEL);
    assertEquals(screen.getString(R.string.group_profile_title_action_subscribe), channelScreen.getBinding().chatActionBtn.getText().toString());
    channelScreen.getBinding().chatActionBtn.performClick();
    SignedIn.waitFor(() -> "member".equals(RoomState.of(ChatScreenTest.server, channel).affiliations.get(me)));
    settleUntil(() -> channelScreen.getBinding().chatActionBtn.getVisibility() == View.GONE);
    bob.disconnect();
  }

  @Test
  public void aFailedMessageIsResentFromItsMenuAndReachesTheOtherSide() throws Exception {
    Chat chat = new Chat("+15550218", "+15550318", "call me");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "call me") != null);
    type(screen, "calling now");
    pressSend(screen);
    assertNotNull(chat.bobGetsText("calling now"));
    settleUntil(() -> shown(screen, "calling now") != null && shown(screen, "calling now").message.isSend);

    // the send is marked failed as the app stores a send whose stanza could not go out (sendMessage, sendManipulation)
    long number = shown(screen, "calling now").message.serverId;
    ChatScreenTest.off(() -> {
      chat.app.accountStore.messageDao.updateSentError(number, true);
      return null;
    });
    settleUntil(() -> shown(screen, "calling now").message.hasSentError);
    assertEquals("failed", row(screen, shown(screen, "calling now")).findViewById(R.id.messageState).getContentDescription());

    // resend, from the message's menu: bob gets the text again, and the row no longer shows the failure
    chooseFromTheMenu(screen, shown(screen, "calling now"), R.id.message_resend);
    assertNotNull(chat.bobGetsText("calling now"));
    settleUntil(() -> !shown(screen, "calling now").message.hasSentError);
    assertEquals("sent", row(screen, shown(screen, "calling now")).findViewById(R.id.messageState).getContentDescription());
    chat.bob.disconnect();
  }

  @Test
  public void anOwnMessageEditedFromItsMenuReachesTheOtherSideAndItsRowShowsTheNewText() throws Exception {
    Chat chat = new Chat("+15550220", "+15550320", "are we on?");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> shown(screen, "are we on?") != null);
    type(screen, "see you at 7");
    pressSend(screen);
    Message sent = chat.bobGetsText("see you at 7");
    settleUntil(() -> shown(screen, "see you at 7") != null && shown(screen, "see you at 7").message.isSend);
    long number = shown(screen, "see you at 7").message.serverId;

    // Edit puts the text into the input; send then sends the correction in place of a new message
    chooseFromTheMenu(screen, shown(screen, "see you at 7"), R.id.message_edit);
    assertEquals("see you at 7", screen.getBinding().messageTextEdit.getText().toString());
    type(screen, "see you at 8");
    pressSend(screen);
    Message correction = chat.bobGetsText("see you at 8");
    assertNotNull(correction);
    assertEquals(sent.getStanzaId(), correction.getStanzaId());
    assertNotNull(correction.getExtension("replace", "urn:xmpp:message-correct:0"));
    String me = ChatScreenTest.server.jidOf("+15550220");
    SignedIn.waitFor(() -> "see you at 8".equals(MessageActions.correctedBy(ChatScreenTest.server, me).get(String.valueOf(number))));

    // the own row shows the new text, marked edited beside its time
    settleUntil(() -> shown(screen, "see you at 8") != null && shown(screen, "see you at 8").message.isModified);
    assertNull(shown(screen, "see you at 7"));
    View mine = row(screen, shown(screen, "see you at 8"));
    assertEquals("see you at 8", ((TextView) mine.findViewById(R.id.messageText)).getText().toString());
    assertTrue(((TextView) mine.findViewById(R.id.countText)).getText().toString().startsWith(screen.getString(R.string.chat_message_edited, "")));
    chat.bob.disconnect();
  }

  @Test
  public void theSearchInAChatCountsTheHitsAndItsArrowsShowEachHitsRowInTurn() throws Exception {
    String[] says = new String[16];
    for (int i = 0; i < says.length; i++) {
      says[i] = i % 6 == 1 ? "pizza tonight? " + i : "just words " + i;
    }
    Chat chat = new Chat("+15550221", "+15550321");
    // bob's texts in a burst whose times (XEP-0203 stamps, all in one second) run against their order;
    // the list orders a second's rows by their number
    long second = System.currentTimeMillis() / 1000 * 1000 - 60_000;
    for (int i = 0; i < says.length; i++) {
      OtherUser.send(chat.bob, "<message to='" + chat.myJid + "' type='chat' id='say" + i + "'><body>" + says[i]
          + "</body><delay xmlns='urn:xmpp:delay' stamp='" + java.time.Instant.ofEpochMilli(second + 900 - 50 * i) + "'/></message>");
    }
    ChatViewActivity screen = openFromTheChatList(chat).get();
    settleUntil(() -> java.util.Arrays.stream(says).allMatch(text -> shown(screen, text) != null));

    // the toolbar's search action, a text submitted
    android.view.MenuItem search = screen.getBinding().toolbar.getMenu().findItem(R.id.chat_messages_search);
    search.expandActionView();
    ((androidx.appcompat.widget.SearchView) search.getActionView()).setQuery("pizza", true);
    // the lowest row's hit first, then up to the older ones and down again
    settleUntil(() -> "1 of 3".equals(screen.getBinding().searchCountTv.getText().toString()) && laidOut(screen, "pizza tonight? 13"));
    View up = screen.findViewById(R.id.upBtn);
    View down = screen.findViewById(R.id.downBtn);
    String[][] steps = {{"up", "2 of 3", "pizza tonight? 7"}, {"up", "3 of 3", "pizza tonight? 1"},
        {"down", "2 of 3", "pizza tonight? 7"}, {"down", "1 of 3", "pizza tonight? 13"}, {"up", "2 of 3", "pizza tonight? 7"}};
    for (String[] step : steps) {
      ("up".equals(step[0]) ? up : down).performClick();
      settleUntil(() -> step[1].equals(screen.getBinding().searchCountTv.getText().toString()) && laidOut(screen, step[2]));
    }

    // a text with no match: no count, and the list stays where it is
    androidx.recyclerview.widget.LinearLayoutManager rows = (androidx.recyclerview.widget.LinearLayoutManager) screen.getBinding().chatViewRV.getLayoutManager();
    int first = rows.findFirstVisibleItemPosition();
    ((androidx.appcompat.widget.SearchView) search.getActionView()).setQuery("sushi", true);
    down.performClick();
    up.performClick();
    settleUntil(() -> screen.getBinding().searchCountTv.getVisibility() == View.GONE);
    assertEquals(first, rows.findFirstVisibleItemPosition());
    chat.bob.disconnect();
  }

  /** Whether the laid-out list shows a row with this text within its bounds. */
  static boolean laidOut(ChatViewActivity screen, String text) {
    RecyclerView list = screen.getBinding().chatViewRV;
    for (int i = 0; i < list.getChildCount(); i++) {
      View child = list.getChildAt(i);
      TextView body = child.findViewById(R.id.messageText);
      if (body != null && text.equals(body.getText().toString()) && child.getBottom() > 0 && child.getTop() < list.getHeight()) {
        return true;
      }
    }
    return false;
  }

  /** The first system line the screen's list shows, null when none. */
  static ChatMessageItem systemLine(ChatViewActivity screen) {
    PagedList<ChatMessageItem> items = ChatViewActivity.getChatAdapter(screen).getCurrentList();
    for (int i = 0; items != null && i < items.size(); i++) {
      ChatMessageItem item = items.get(i);
      if (item != null && item.message != null && ChatViewState.SERVICE_JID.equals(item.message.senderJid)) {
        return item;
      }
    }
    return null;
  }

  @Test
  public void inAGroupTheAtSignListsTheMembersAndThePickedOneIsInsertedAndSent() throws Exception {
    XMPPTCPConnection bob = SignedIn.otherUser(ChatScreenTest.server, "+15550319");
    String room = "hikers@muc." + XmppServer.DOMAIN;
    OtherUser.send(bob, "<presence to='" + room + "/bob' type='group' access='public'/>");
    SignedIn.waitFor(() -> RoomState.of(ChatScreenTest.server, room) != null);
    StanzaCollector bobInRoom = bob.createStanzaCollector(stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
    SignedIn.signIn(ChatScreenTest.server, "+15550219");
    String me = ChatScreenTest.server.jidOf("+15550219");
    ChatViewActivity screen = openPublic(ChatListJobsTest.mainScreen(), room, "hikers", GroupType.GROUP);
    screen.getBinding().chatActionBtn.performClick();
    SignedIn.waitFor(() -> "member".equals(RoomState.of(ChatScreenTest.server, room).affiliations.get(me)));
    settleUntil(() -> screen.getBinding().chatActionBtn.getVisibility() == View.GONE);

    // '@' typed: the mention list shows the group's members, the user left out
    type(screen, "see you there @");
    // the cursor after the typed text, as typing leaves it
    screen.getBinding().messageTextEdit.setSelection(screen.getBinding().messageTextEdit.length());
    settleUntil(() -> screen.mentionAdapter.getItemCount() == 1);
    assertEquals(View.VISIBLE, screen.getBinding().previewCard.getVisibility());
    app.chat.model.TypedItem member = (app.chat.model.TypedItem) screen.mentionAdapter.getCurrentList().get(0);
    assertEquals(ChatScreenTest.server.jidOf("+15550319"), member.payload.jid);
    RecyclerView.ViewHolder row = screen.mentionAdapter.createViewHolder(screen.getBinding().stickerList, 0);
    screen.mentionAdapter.bindViewHolder(row, 0);
    String bobId = member.payload.jid.substring(0, member.payload.jid.indexOf('@'));
    assertEquals(screen.getString(R.string.message_contact_mention, bobId),
        ((TextView) row.itemView.findViewById(R.id.contactNick)).getText().toString());

    // the pick puts the mention in the text in place of the '@' and closes the list; the text sent carries it
    row.itemView.performClick();
    assertEquals("see you there @" + bobId + " ", screen.getBinding().messageTextEdit.getText().toString());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, screen.getBinding().previewCard.getVisibility());
    pressSend(screen);
    // (the room's notice of the user's entering comes to bob first)
    Message sent = (Message) bobInRoom.nextResult(20_000);
    while (sent != null && !sent.getBody().startsWith("see you there")) {
      sent = (Message) bobInRoom.nextResult(20_000);
    }
    assertNotNull(sent);
    assertEquals("see you there @" + bobId, sent.getBody());
    bob.disconnect();
  }
}
