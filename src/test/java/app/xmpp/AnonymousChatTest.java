package app.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;

import app.chat.model.message.ChatMessageItem;
import app.muc.forms.AnonymousQueryIq;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.presence.ConnectionListener;
import stubs.xmpp.XmppServer;

/**
 * Anonymous chats against the replacement server, on the side that is written to: bob makes an
 * anonymous identity toward the app's user with the app's own request (AnonymousQueryIq), finds it
 * in his list, and reveals himself (the empty set that SendRosterIqAction sends from the identity):
 * the app's push listener (RosterUpdateListener) files the notice naming the real owner.
 */
@RunWith(RobolectricTestRunner.class)
public class AnonymousChatTest {

  static XmppServer server;

  @ClassRule
  public static final TestRule host = SignedIn.server(started -> server = started);

  @Rule
  public final TestRule screens = SignedIn.screens();

  @Test
  public void aRevealOfAnAnonymousIdentityNamesItsOwner() throws Exception {
    XMPPTCPConnection bob = SignedIn.otherUser(server, "15550401");
    // as the app's connection (ConnectionListener): a stanza's from goes out as given
    bob.setFromMode(XMPPConnection.FromMode.UNCHANGED);
    ConnectionListener app = SignedIn.signIn(server, "15550501");

    AnonymousQueryIq create = new AnonymousQueryIq();
    create.setType(IQ.Type.set);
    String me = server.jidOf("15550501");
    create.chat = Integer.valueOf(me.substring(0, me.indexOf('@')));
    AnonymousQueryIq created = (AnonymousQueryIq) ask(bob, create);
    assertNotNull(created.createInfo);
    String identity = created.createInfo.jid;
    assertTrue(identity, identity.contains("anonymous"));
    assertEquals(server.jidOf("15550401"), created.createInfo.owner);

    // the identity is bob's: his list names it
    AnonymousQueryIq list = new AnonymousQueryIq();
    list.items = new java.util.ArrayList<>();
    assertEquals(identity, ((AnonymousQueryIq) ask(bob, list)).items.get(0).jid);

    // the app's chat with the identity, as bob's first anonymous message makes it
    GroupInfo chat = new GroupInfo(identity, null, GroupType.DIRECT, null, null, null, null, 0, false, null, null, null,
        null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null,
        null, null, null, null, null, null, -6, 15);
    off(() -> {
      app.rosterStore.saveRosterDefault(chat);
      return null;
    });

    AnonymousQueryIq reveal = new AnonymousQueryIq();
    reveal.setType(IQ.Type.set);
    reveal.setFrom(JidCreate.bareFrom(identity));
    ask(bob, reveal);
    String owner = server.jidOf("15550401");
    SignedIn.waitFor(() -> body(app, identity, "User {" + owner.substring(0, owner.indexOf('@')) + "} is owner of {" + identity + "}") != null);
  }

  /** Sends the IQ on the connection and hands back its answer. */
  public static IQ ask(XMPPTCPConnection connection, IQ iq) throws Exception {
    StanzaCollector collector = connection.createStanzaCollector(new StanzaIdFilter(iq.getStanzaId()));
    connection.sendStanza(iq);
    return collector.nextResultOrThrow();
  }

  static ChatMessageItem body(ConnectionListener app, String jid, String text) {
    return off(() -> {
      for (ChatMessageItem item : app.accountStore.database.getMessageDao().queryMessages(jid, 50, 0, null)) {
        if (item.message != null && text.equals(item.message.body)) {
          return item;
        }
      }
      return null;
    });
  }

  static <T> T off(Callable<T> work) {
    try {
      return Executors.newSingleThreadExecutor().submit(work).get();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
