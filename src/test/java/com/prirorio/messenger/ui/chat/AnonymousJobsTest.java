/*
 * Drives anonymous identities through the chat screen's sheet, while a second user on a plain
 * Smack connection receives what is sent and plays the other side. The tests share
 * ChatScreenTest's chat setup, whose static server field the class rule fills. A typical flow
 * resets the vCard provider singleton for this run's app and opens the chat from the list. It then
 * clicks the header avatar to open the sheet and acts on the sheet's button or rows, found through
 * the sheet, page and row lookups. When the sheet opens another chat, the current screen finishes,
 * and the test builds the next ChatViewActivity from the intent that chatStarted keeps in the
 * static chatIntent, which each test clears first. The last test reverses the roles: the other
 * user writes under an identity and then reveals himself.
 */
package com.prirorio.messenger.ui.chat;

import static com.prirorio.messenger.ui.chat.ChatScreenTest.openFromTheChatList;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.chat.anonymous.AnonymousBottomFragment;
import com.prirorio.messenger.ui.chat.anonymous.settings.AnonymousBottomSettingsFragment;
import org.robolectric.Robolectric;

import app.chat.anonymous.bottom.AnonymousAdapter;
import app.chat.model.AnonymousUser;
import app.muc.forms.AnonymousQueryIq;
import com.prirorio.messenger.ui.chats.ChatListFragment;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import stubs.xmpp.OtherUsers;
import xmpp.stanza.parse.PresencePacket;
import app.ui.binding.AnonymousAvatarBinding;
import app.xmpp.SignedIn;
import app.xmpp.presence.VCardProvider;
import com.prirorio.messenger.InSubApp;

/**
 * Anonymous chats through the chat screen's anonymous sheet (AnonymousBottomFragment) against the
 * replacement server, signed in as the app does it, with a second user on a plain Smack connection:
 * a new identity made on the sheet with a name writes to the other user, who gets the message under
 * the identity's address and name; an empty name is refused with the sheet's error; the sheet's reveal
 * tells the other user the owner; the sheet's own row switches back, and the next message goes out under
 * the user's own address. Written to under an identity, the app's chat list row and chat header name the
 * identity, and the real user once revealed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnonymousJobsTest {

  /**
   * Fills ChatScreenTest.server, which the shared Chat helper and openFromTheChatList read, so
   * these tests run against the same server instance.
   */
  @ClassRule
  public static final TestRule host = SignedIn.server(started -> ChatScreenTest.server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  /**
   * The host's part: each run of the app is a process of its own; the vCard provider (a process singleton) made
   * for an earlier test's app goes with that app.
   */
  static void oneProcessPerApp(ChatScreenTest.Chat chat) {
    // Clearing the static instance makes getInstance build a provider for the current application,
    // instead of returning the one made for an earlier test's app.
    VCardProvider.instance = null;
    // The app's vCardManager is replaced with the new provider, so the app and the singleton agree
    // for this run.
    chat.app.vCardManager = VCardProvider.getInstance(chat.app, ((InSubApp) RuntimeEnvironment.getApplication()).appExecutors);
  }

  /** The header's anonymous avatar opens the sheet; its "new" button opens the page of a new identity. */
  static AnonymousBottomSettingsFragment newIdentityPage(ChatViewActivity screen) throws Exception {
    // The header's container is the anonymous avatar. The sheet is added asynchronously, so each
    // step waits on the button's label, not just on the fragment.
    screen.getBinding().container.performClick();
    settleUntil(() -> sheet(screen) != null && sheet(screen).actionButton != null
        && screen.getString(R.string.chats_anonymous_bottom_new_btn).equals(sheet(screen).actionButton.getText().toString()));
    // Waiting for the label to change from the new text to the create text shows that the sheet
    // has swapped in the new identity page.
    sheet(screen).actionButton.performClick();
    settleUntil(() -> page(screen) != null && page(screen).getView() != null
        && screen.getString(R.string.chats_anonymous_bottom_create_btn).equals(sheet(screen).actionButton.getText().toString()));
    return page(screen);
  }

  /**
   * Found by its tag: null before the sheet is shown and after it is dismissed.
   */
  static AnonymousBottomFragment sheet(ChatViewActivity screen) {
    return (AnonymousBottomFragment) screen.getSupportFragmentManager().findFragmentByTag("anonymous_bottom_fragment");
  }

  static AnonymousBottomSettingsFragment page(ChatViewActivity screen) {
    // The page lives in the sheet's own child fragment manager, in contentBlock; any other
    // fragment there, such as the identity list, gives null.
    Fragment shown = sheet(screen) == null ? null : sheet(screen).getChildFragmentManager().findFragmentById(R.id.contentBlock);
    return shown instanceof AnonymousBottomSettingsFragment ? (AnonymousBottomSettingsFragment) shown : null;
  }

  /** The chat screen that this screen started, if any (the other screens it started are passed over). */
  static Intent chatStarted(ChatViewActivity screen) {
    // getNextStartedActivity removes each intent it returns, so this loop drains the queue and
    // keeps the last chat intent in the static field. A later call, with the queue already empty,
    // still returns the intent found earlier.
    for (Intent started = shadowOf(screen).getNextStartedActivity(); started != null; started = shadowOf(screen).getNextStartedActivity()) {
      if (new ComponentName(screen, ChatViewActivity.class).equals(started.getComponent())) {
        chatIntent = started;
      }
    }
    return chatIntent;
  }

  /**
   * The last ChatViewActivity intent found by chatStarted. It is shared across tests and across
   * calls, so each test sets it to null before it waits for a new chat.
   */
  static Intent chatIntent;

  /** The chat screen of a new identity toward bob, made on the sheet with this name. */
  static ChatViewActivity writeAnonymously(ChatScreenTest.Chat chat, String name) throws Exception {
    // The singleton is reset first, so the provider in use during this chat belongs to this run's
    // app.
    oneProcessPerApp(chat);
    ChatViewActivity screen = openFromTheChatList(chat).get();
    AnonymousBottomSettingsFragment page = newIdentityPage(screen);
    page.binding.searchInput.setText(name);
    sheet(screen).actionButton.performClick();
    // the identity made, its chat with bob opens in place of this one
    settleUntil(() -> chatStarted(screen) != null);
    // The old screen must be finishing: the identity's chat replaced it rather than opening on top
    // of it.
    assertTrue(screen.isFinishing());
    // chatStarted is called again with the queue already drained, so the static field supplies the
    // intent found while waiting.
    return SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, chatStarted(screen))).setup().get();
  }

  @Test
  public void aMessageWrittenUnderANewIdentityArrivesUnderItsName() throws Exception {
    chatIntent = null;
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+48512384976", "+420777123456");
    ChatViewActivity anonymous = writeAnonymously(chat, "Night Owl");
    String identity = anonymous.jid;
    // The identity's jid is also the assertion message; it must contain "anonymous".
    assertTrue(identity, identity.contains("anonymous"));

    ChatScreenTest.type(anonymous, "guess who");
    ChatScreenTest.pressSend(anonymous);
    Message received = chat.bobGetsText("guess who");
    assertNotNull(received);
    // Bob sees the message from the identity's bare jid, and never from the user's own jid.
    assertEquals(identity, received.getFrom().asBareJid().toString());
    assertNotEquals(chat.myJid, received.getFrom().asBareJid().toString());
    // bob's side names the sender as the identity's vCard does
    assertEquals("Night Owl", VCardManager.getInstanceFor(chat.bob).loadVCard(JidCreate.entityBareFrom(identity)).getNickName());
    // Bob's connection is made for each test and closed at its end; every test here does the same.
    chat.bob.disconnect();
  }

  @Test
  public void anIdentityWithAnEmptyNameIsRefused() throws Exception {
    chatIntent = null;
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+48512384977", "+420777123457");
    ChatViewActivity screen = openFromTheChatList(chat).get();
    AnonymousBottomSettingsFragment page = newIdentityPage(screen);
    page.binding.searchInput.setText("");
    sheet(screen).actionButton.performClick();
    // An empty name must leave the page open with an error set on searchLayout; the wait polls
    // until the error appears.
    settleUntil(() -> page.binding.searchLayout.getError() != null);

    // The error's text must be the sheet's name-error string.
    assertEquals(screen.getString(R.string.chats_anonymous_bottom_name_error), page.binding.searchLayout.getError().toString());
    // The sheet stays open, and no chat screen was started.
    assertNotNull(sheet(screen));
    assertNull(chatStarted(screen));
    // no identity was made: the app holds none toward bob
    assertTrue(ChatScreenTest.off(() -> chat.app.contactStore.userDao.findFolders(chat.bobJid)).isEmpty());
    chat.bob.disconnect();
  }

  @Test
  public void aRevealFromTheSheetShowsTheRealNameToTheOtherSide() throws Exception {
    chatIntent = null;
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+48512384978", "+420777123458");
    // The collector is created before anything is sent, since a Smack collector only gathers
    // stanzas that arrive after it exists. Its filter keeps only AnonymousQueryIq stanzas.
    StanzaCollector bobsIqs = chat.bob.createStanzaCollector(new StanzaTypeFilter(AnonymousQueryIq.class));
    ChatViewActivity anonymous = writeAnonymously(chat, "Masked");
    String identity = anonymous.jid;

    // the sheet on the identity's chat lists the identity; picking it opens its page with the reveal row
    anonymous.getBinding().container.performClick();
    // identityRow binds the rows afresh on each poll, so it finds the row as soon as the sheet's
    // list holds the identity.
    settleUntil(() -> sheet(anonymous) != null && identityRow(anonymous, "Masked") != null);
    identityRow(anonymous, "Masked").container.performClick();
    // headerBlock turns visible on the identity's page; clicking it is the reveal.
    settleUntil(() -> page(anonymous) != null && page(anonymous).getView() != null
        && page(anonymous).binding.headerBlock.getVisibility() == android.view.View.VISIBLE);
    page(anonymous).binding.headerBlock.performClick();

    // bob is told who the identity is: its owner and the owner's real name
    AnonymousQueryIq told = bobsIqs.nextResult(20_000);
    assertNotNull(told);
    assertEquals(identity, told.singleItem.jid);
    assertEquals(chat.myJid, told.singleItem.owner);
    // The name told is the local part of the user's own jid, everything before the '@'; for "a1@b"
    // it is "a1".
    assertEquals(chat.myJid.substring(0, chat.myJid.indexOf('@')), told.singleItem.name);
    chat.bob.disconnect();
  }

  @Test
  public void switchingBackOnTheSheetWritesUnderTheOwnNameAgain() throws Exception {
    chatIntent = null;
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+48512384979", "+420777123459");
    ChatViewActivity anonymous = writeAnonymously(chat, "Shadow");
    ChatScreenTest.type(anonymous, "not me");
    ChatScreenTest.pressSend(anonymous);
    // The first message still leaves under the identity, so the switch below is what changes the
    // sender.
    assertEquals(anonymous.jid, chat.bobGetsText("not me").getFrom().asBareJid().toString());

    // the sheet on the identity's chat: its own row, then the switch button, which opens the chat with bob
    anonymous.getBinding().container.performClick();
    // ownRow is the row with no anonymous identity, the one for the user's own profile.
    settleUntil(() -> sheet(anonymous) != null && ownRow(anonymous) != null);
    ownRow(anonymous).container.performClick();
    // Picking the own row turns the sheet button's label into the switch text.
    settleUntil(() -> anonymous.getString(R.string.chats_anonymous_bottom_switch).equals(sheet(anonymous).actionButton.getText().toString()));
    // The identity's chat intent found earlier is still in the static field; clearing it makes the
    // wait below see only the chat that the switch starts.
    chatIntent = null;
    sheet(anonymous).actionButton.performClick();
    settleUntil(() -> chatStarted(anonymous) != null);
    assertTrue(anonymous.isFinishing());
    ChatViewActivity own = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, chatStarted(anonymous))).setup().get();
    // The switch opens the plain chat with bob's jid.
    assertEquals(chat.bobJid, own.jid);

    ChatScreenTest.type(own, "it was me");
    ChatScreenTest.pressSend(own);
    Message received = chat.bobGetsText("it was me");
    assertNotNull(received);
    // The last message leaves from the user's own bare jid again.
    assertEquals(chat.myJid, received.getFrom().asBareJid().toString());
    chat.bob.disconnect();
  }

  @Test
  public void afterARevealTheChatListRowAndTheHeaderNameTheRealUser() throws Exception {
    // bob's own name, which the reveal tells
    OtherUsers.storeField(ChatScreenTest.server, ChatScreenTest.server.jidOf("+420777123460"), "NICKNAME", "Robert");
    ChatScreenTest.Chat chat = new ChatScreenTest.Chat("+48512384980", "+420777123460");
    oneProcessPerApp(chat);
    // bob writes to the app's user as the app writes under an identity: the identity made (AnonymousQueryIq), its
    // vCard with its name (ConnectionListener.saveVCard), the subscription request from it with that name
    // (ConnectionListener.sendSubscription), then a text from it
    chat.bob.setFromMode(XMPPConnection.FromMode.UNCHANGED);
    AnonymousQueryIq create = new AnonymousQueryIq();
    create.setType(IQ.Type.set);
    // The chat field takes the user's number as an Integer parsed from the local part of myJid, so
    // that part must be all digits.
    create.chat = Integer.valueOf(chat.myJid.substring(0, chat.myJid.indexOf('@')));
    // ask waits for the server's answer, whose createInfo names the new identity's jid.
    String identity = ((AnonymousQueryIq) ask(chat.bob, create)).createInfo.jid;
    VCard card = new VCard();
    card.setType(IQ.Type.set);
    card.setFrom(JidCreate.bareFrom(identity));
    card.setJabberId(identity);
    card.setFirstName("Masked");
    card.setNickName("Masked");
    // The vCard is stored as the identity, with "Masked" as both first name and nickname.
    ask(chat.bob, card);
    PresencePacket subscribe = new PresencePacket(PresencePacket.PresenceType.subscribe);
    subscribe.setTo(JidCreate.bareFrom(chat.myJid));
    // from and name are written as raw attributes, so the request carries the identity's address
    // and name.
    subscribe.attributes.put("from", identity);
    subscribe.attributes.put("name", "Masked");
    chat.bob.sendStanza(subscribe);
    // the app has filed the identity's chat (its subscription request) before bob's text comes
    SignedIn.waitFor(() -> ChatScreenTest.off(() -> chat.app.rosterStore.getRoster(identity)) != null);
    Message text = new Message(JidCreate.entityBareFrom(chat.myJid), Message.Type.chat);
    text.setFrom(JidCreate.bareFrom(identity));
    text.setBody("guess who");
    chat.bob.sendStanza(text);

    // the chats tab's row of the identity's chat and its chat screen name the identity
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // The app's signed-in flag is set directly, as StartScreensTest's signedIn does, before the
    // main screen is built.
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    ChatListFragment list = ChatListJobsTest.chatsTab(main);
    // Waits for the identity's row whose subtitle shows the text; the row's name field must then
    // read the identity's name.
    View row = ChatListJobsTest.rowWhen(list, identity, r -> "guess who".equals(ChatListJobsTest.text(r, R.id.chatListItemSubmesTV)));
    assertEquals("Masked", ChatListJobsTest.text(row, R.id.chatListItemNameTV));
    row.performClick();
    // The row's click starts the chat screen; the shadow holds that intent, and the test builds
    // the screen from it.
    Intent opened = shadowOf(main).getNextStartedActivity();
    ChatViewActivity screen = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, opened)).setup().get();
    assertEquals(identity, screen.jid);
    // The header's timeText view carries the chat's name, here the identity's.
    assertEquals("Masked", screen.getBinding().timeText.getText().toString());

    // bob reveals himself from the identity (the empty set that SendRosterIqAction sends)
    AnonymousQueryIq reveal = new AnonymousQueryIq();
    reveal.setType(IQ.Type.set);
    reveal.setFrom(JidCreate.bareFrom(identity));
    // The reveal carries no items and is answered by the server; the checks below show what the
    // app does with it.
    ask(chat.bob, reveal);
    // The header switches to bob's stored nickname.
    settleUntil(() -> "Robert".equals(screen.getBinding().timeText.getText().toString()));
    // the reveal's notice shows in the identity's chat, naming bob
    settleUntil(() -> shownLine(screen, "Robert") != null);
    // The list row is renamed too, and rowWhen waits until it is.
    ChatListJobsTest.rowWhen(list, identity, r -> "Robert".equals(ChatListJobsTest.text(r, R.id.chatListItemNameTV)));
    chat.bob.disconnect();
  }

  /** Sends the IQ on the connection and hands back its answer. */
  static IQ ask(XMPPTCPConnection connection, IQ iq) throws Exception {
    // The collector is made before sending, so the reply can't slip past it, and it matches the
    // reply by the request's stanza id. nextResultOrThrow throws when the reply is an error or
    // when none comes within the connection's reply timeout.
    StanzaCollector collector = connection.createStanzaCollector(new StanzaIdFilter(iq.getStanzaId()));
    connection.sendStanza(iq);
    return collector.nextResultOrThrow();
  }

  /** The text of a row that the chat screen's laid-out list shows with that part, null when none does. */
  static String shownLine(ChatViewActivity screen, String part) {
    // Only rows laid out as children are searched, not the whole adapter, so a message scrolled
    // out of view is not found.
    RecyclerView rows = screen.getBinding().chatViewRV;
    for (int i = 0; i < rows.getChildCount(); i++) {
      // Rows that have no messageBody view are passed over.
      TextView body = rows.getChildAt(i).findViewById(R.id.messageBody);
      if (body != null && body.getText().toString().contains(part)) {
        return body.getText().toString();
      }
    }
    return null;
  }

  /** The sheet's row of the user's own identity (the row that names the user's profile). */
  static AnonymousAvatarBinding ownRow(ChatViewActivity screen) {
    Fragment list = sheet(screen).getChildFragmentManager().findFragmentById(R.id.contentBlock);
    // The list fragment and its view must exist before the RecyclerView inside them can be read.
    if (list == null || list.getView() == null) {
      return null;
    }
    RecyclerView rows = list.getView().findViewById(R.id.anonymousList);
    AnonymousAdapter adapter = (AnonymousAdapter) rows.getAdapter();
    // The adapter and its items are checked on each pass, because the list may not be filled yet.
    for (int i = 0; adapter != null && adapter.items != null && i < adapter.items.size(); i++) {
      AnonymousUser user = (AnonymousUser) adapter.items.get(i);
      // The user's own row is the item with no anonymous part.
      if (user.anonymous == null) {
        // A fresh holder is made and bound at that position to reach the row's data binding, the
        // same binding a shown row would carry.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
        adapter.onBindViewHolder(holder, i);
        return DataBindingUtil.getBinding(holder.itemView);
      }
    }
    return null;
  }

  /** The list row of the sheet whose label is the name (each row made and bound as the sheet's list does it). */
  static AnonymousAvatarBinding identityRow(ChatViewActivity screen, String name) {
    Fragment list = sheet(screen).getChildFragmentManager().findFragmentById(R.id.contentBlock);
    if (list == null || list.getView() == null) {
      return null;
    }
    RecyclerView rows = list.getView().findViewById(R.id.anonymousList);
    RecyclerView.Adapter adapter = rows.getAdapter();
    // Each item is bound in turn until its label equals the name; contentEquals compares the
    // label's text without converting it to a String first.
    for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(i));
      adapter.onBindViewHolder(holder, i);
      AnonymousAvatarBinding row = DataBindingUtil.getBinding(holder.itemView);
      if (row != null && name.contentEquals(row.label.getText())) {
        return row;
      }
    }
    return null;
  }

}
