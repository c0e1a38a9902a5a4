package com.prirorio.messenger.ui.chat;

import static com.prirorio.messenger.ui.chat.ChatScreenTest.pressSend;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.settleUntil;
import static com.prirorio.messenger.ui.chat.ChatScreenTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.chat.system.ChatNavigator;
import app.roster.ChannelPrivacy;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.OtherUser;
import app.xmpp.SignedIn;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.R;
import com.prirorio.messenger.ui.mainscreen.MainScreenActivity;
import stubs.xmpp.RoomState;
import stubs.xmpp.XmppServer;

/**
 * The chat screen's @mention in a group against the replacement server, in a class of its own (run in
 * ChatMessageJobsTest's process right after another test, a group's join from the chat screen's action did not make
 * the user a member, this one's or the join test's; cause not found yet).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupMentionJobTest {

  static XmppServer server;

  @BeforeClass
  public static void startServer() throws Exception {
    server = SignedIn.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  @Before
  public void firebase() {
    SignedIn.firebase();
  }

  @After
  public void forgetWorkManager() {
    WorkManagerImpl.setDelegate(null);
    SignedIn.endScreens();
  }

  @Test
  public void inAGroupTheAtSignListsTheMembersAndThePickedOneIsInsertedAndSent() throws Exception {
    XMPPTCPConnection bob = SignedIn.otherUser(server, "+15550319");
    String room = "hikers@muc." + XmppServer.DOMAIN;
    OtherUser.send(bob, "<presence to='" + room + "/bob' type='group' access='public'/>");
    SignedIn.waitFor(() -> RoomState.of(server, room) != null);
    StanzaCollector bobInRoom = bob.createStanzaCollector(stanza -> stanza instanceof Message && ((Message) stanza).getBody() != null);
    SignedIn.signIn(server, "+15550219");
    String me = "+15550219@" + XmppServer.DOMAIN;
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit().putBoolean("user_logged", true).commit();
    Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
    MainScreenActivity main = SignedIn.started(Robolectric.buildActivity(MainScreenActivity.class)).setup().get();
    GroupInfo hikers = new GroupInfo();
    hikers.jid = room;
    hikers.name = "hikers";
    hikers.rosterType = GroupType.GROUP;
    hikers.access = ChannelPrivacy.PUBLIC;
    ChatNavigator.openChat(main, hikers);
    ChatViewActivity screen = SignedIn.started(Robolectric.buildActivity(ChatViewActivity.class, shadowOf(main).getNextStartedActivity())).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    screen.getBinding().chatActionBtn.performClick();
    SignedIn.waitFor(() -> "member".equals(RoomState.of(server, room).affiliations.get(me)));
    settleUntil(() -> screen.getBinding().chatActionBtn.getVisibility() == View.GONE);

    // '@' typed: the mention list shows the group's members, the user left out
    type(screen, "see you there @");
    // the cursor after the typed text, as typing leaves it
    screen.getBinding().messageTextEdit.setSelection(screen.getBinding().messageTextEdit.length());
    settleUntil(() -> screen.mentionAdapter.getItemCount() == 1);
    assertEquals(View.VISIBLE, screen.getBinding().previewCard.getVisibility());
    app.chat.model.TypedItem member = (app.chat.model.TypedItem) screen.mentionAdapter.getCurrentList().get(0);
    assertEquals("+15550319@" + XmppServer.DOMAIN, member.payload.jid);
    RecyclerView.ViewHolder row = screen.mentionAdapter.createViewHolder(screen.getBinding().stickerList, 0);
    screen.mentionAdapter.bindViewHolder(row, 0);
    assertEquals(screen.getString(R.string.message_contact_mention, "+15550319"),
        ((TextView) row.itemView.findViewById(R.id.contactNick)).getText().toString());

    // the pick puts the mention in the text in place of the '@' and closes the list; the text sent carries it
    row.itemView.performClick();
    assertEquals("see you there @+15550319 ", screen.getBinding().messageTextEdit.getText().toString());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, screen.getBinding().previewCard.getVisibility());
    pressSend(screen);
    // (the room's notice of the user's entering comes to bob first)
    Message sent = (Message) bobInRoom.nextResult(20_000);
    while (sent != null && !sent.getBody().startsWith("see you there")) {
      sent = (Message) bobInRoom.nextResult(20_000);
    }
    assertNotNull(sent);
    assertEquals("see you there @+15550319", sent.getBody());
    bob.disconnect();
  }

}
