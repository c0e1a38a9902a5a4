package app.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import androidx.work.impl.WorkManagerImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.packet.IQ;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jxmpp.jid.impl.JidCreate;

import app.event.AuthorizeEvent;
import app.event.LoginEvent;
import app.login.otp.SettingsViewModel;
import app.roster.ChatMessage;
import app.roster.GroupInfo;
import app.roster.GroupType;
import app.xmpp.presence.ConnectionListener;
import app.chat.model.attachment.TextAttachment;
import kotlin.Unit;
import com.prirorio.messenger.InSubApp;
import stubs.xmpp.XmppServer;

/** The app signs in through its own connection against the replacement server, and exchanges messages. */
@RunWith(RobolectricTestRunner.class)
public class SignInAndMessagesTest {

  static XmppServer server;

  final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

  @BeforeClass
  public static void startServer() throws Exception {
    server = SignedIn.startServer();
  }

  @After
  public void forgetWorkManager() {
    // WorkManager is process-wide; the next test's app initializes it again
    WorkManagerImpl.setDelegate(null);
  }

  @AfterClass
  public static void stopServer() throws Exception {
    server.close();
  }

  @Subscribe
  public void on(AuthorizeEvent event) {
    events.add(event);
  }

  @Subscribe
  public void on(LoginEvent event) {
    events.add(event);
  }

  private <T> T next(Class<T> type) throws InterruptedException {
    Object event = events.poll(20, TimeUnit.SECONDS);
    assertNotNull("no " + type.getSimpleName(), event);
    return type.cast(event);
  }

  /** The sign-in screens' steps up to the code: a code other than the texted one is refused with an error. */
  private void wrongCodeIsRefused(String phone) throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    SettingsViewModel auth = new SettingsViewModel(app.appExecutors, app.inSubConnection, app.customPreferenceHelper);
    EventBus.getDefault().register(this);
    try {
      auth.loginWithPhone(phone);
      assertFalse(next(AuthorizeEvent.class).hasError);
      String code = server.sms().lastCodeFor(phone);
      assertNotNull(code);
      auth.checkCode(phone, code.equals("000000") ? "000001" : "000000");
      assertEquals(IQ.Type.error, ((IQ) next(LoginEvent.class).stanza).getType());
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }

  @Test
  public void signsInWithTheTextedCodeAndExchangesTextsWithAnotherUser() throws Exception {
    XMPPTCPConnection bob = SignedIn.otherUser(server, "+15550199");
    StanzaCollector inbox = bob.createStanzaCollector(MessageTypeFilter.CHAT);

    wrongCodeIsRefused("+15550100");
    ConnectionListener connection = SignedIn.signIn(server, "+15550100");
    assertEquals("+15550100@chat.messenger.example", connection.getAccountJid());

    // a direct chat with bob, as the chat screen sends a typed text
    String bobJid = "+15550199@chat.messenger.example";
    GroupInfo chat = new GroupInfo(bobJid, null, GroupType.DIRECT, null, null, null, null, 0, false, null, null, null,
        null, null, null, 0.0d, 0.0d, null, null, null, null, null, false, false, false, false, null, null, null, null,
        null, null, null, null, null, null, -6, 15);
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    app.appExecutors.executeOnNetwork(() -> {
      connection.sendItem(new TextAttachment("hello bob", null, null, 6), chat);
      return Unit.INSTANCE;
    });

    Message received = inbox.nextResult(20_000);
    assertNotNull(received);
    assertEquals("hello bob", received.getBody());
    assertEquals("+15550100@chat.messenger.example", received.getFrom().toString());

    // the server's receipt marks the app's copy as sent under the server's number
    ChatMessage sent = null;
    for (int i = 0; i < 100; i++) {
      sent = Executors.newSingleThreadExecutor().submit(() -> connection.rosterStore.messageDao.findLastMessage(bobJid)).get();
      if (sent != null && sent.isSend) {
        break;
      }
      Thread.sleep(100);
    }
    assertNotNull(sent);
    assertEquals("hello bob", sent.body);
    assertTrue(sent.isSend);
    assertEquals(received.getStanzaId(), String.valueOf(sent.serverId));

    // bob's answer is stored in the app's chat with him
    Message answer = new Message(JidCreate.entityBareFrom("+15550100@chat.messenger.example"), Message.Type.chat);
    answer.setBody("hello app");
    bob.sendStanza(answer);
    ChatMessage stored = null;
    for (int i = 0; i < 100; i++) {
      stored = Executors.newSingleThreadExecutor().submit(() -> connection.rosterStore.messageDao.findLastMessage(bobJid)).get();
      if (stored != null && "hello app".equals(stored.body)) {
        break;
      }
      // what the app hands to the main thread
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(100);
    }
    assertEquals("hello app", stored.body);
    bob.disconnect();
  }
}
