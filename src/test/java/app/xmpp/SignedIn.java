package app.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import app.data.roster.list.RosterListDataSourceFactory;
import app.data.roster.list.RosterListParametersConstructor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaCollector;
import org.jivesoftware.smack.filter.StanzaIdFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smack.util.DNSUtil;
import org.jivesoftware.smack.util.dns.DNSResolver;
import org.jivesoftware.smack.util.dns.HostAddress;
import org.jivesoftware.smack.util.dns.SRVRecord;
import org.minidns.dnsname.DnsName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.event.AuthorizeEvent;
import app.event.LoginEvent;
import app.login.otp.SettingsViewModel;
import app.xmpp.presence.ConnectionListener;
import app.xmpp.presence.VCardProvider;
import com.prirorio.messenger.InSubApp;
import com.prirorio.messenger.core.service.LocationService;
import stubs.xmpp.XmppServer;

/** For the screen tests: the replacement server on loopback, and the app signed in to it through its own steps. */
public final class SignedIn {

  final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

  /** Starts the server and points the app's settings at it. */
  public static XmppServer startServer() throws Exception {
    XmppServer server = new XmppServer(0).start();
    // the machine's own name lookup, where the device would ask its DNS server
    SmackConfiguration.getVersion();
    DNSUtil.setDNSResolver(new DNSResolver(false) {
      @Override
      protected List<SRVRecord> lookupSRVRecords0(DnsName name, List<HostAddress> failed, ConnectionConfiguration.DnssecMode mode) {
        return Collections.emptyList();
      }
    });
    System.setProperty("messenger.xmpp.host", "localhost");
    System.setProperty("messenger.xmpp.port", String.valueOf(server.port()));
    System.setProperty("javax.net.ssl.trustStore", new File(SignedIn.class.getResource("/stub-server.p12").toURI()).getPath());
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    return server;
  }

  @Subscribe
  public void on(AuthorizeEvent event) {
    events.add(event);
  }

  @Subscribe
  public void on(LoginEvent event) {
    events.add(event);
  }

  /** Signs the app in with the texted code, as the sign-in screens do, and hands the LocationService's binder over. */
  public static ConnectionListener signIn(XmppServer server, String phone) throws Exception {
    InSubApp app = (InSubApp) RuntimeEnvironment.getApplication();
    // the host's part: each run of the app is a process of its own; the chat list's source factory (a process
    // singleton, made for an earlier test's app and its database) goes with that app
    RosterListDataSourceFactory.companion.value = null;
    RosterListDataSourceFactory.companion.creator = RosterListParametersConstructor.INSTANCE;
    // so is the vCard provider, made at an app's start for its connection: this app's goes with it, the next
    // test's app makes its own
    VCardProvider.instance = null;
    app.customPreferenceHelper.putValue("firebase_token", "push-token-of-this-device");
    SettingsViewModel auth = new SettingsViewModel(app.appExecutors, app.inSubConnection, app.customPreferenceHelper);
    SignedIn events = new SignedIn();
    EventBus.getDefault().register(events);
    try {
      auth.loginWithPhone(phone);
      assertFalse(((AuthorizeEvent) events.events.poll(20, TimeUnit.SECONDS)).hasError);
      auth.checkCode(phone, server.sms().lastCodeFor(phone));
      LoginEvent accepted = (LoginEvent) events.events.poll(20, TimeUnit.SECONDS);
      assertNotNull(accepted);
      assertEquals(IQ.Type.result, ((IQ) accepted.stanza).getType());
      auth.completeLogin();
    } finally {
      EventBus.getDefault().unregister(events);
    }
    ConnectionListener connection = app.inSubConnection;
    waitFor(() -> connection.contactStore.getCurrentJid() != null);
    assertTrue(connection.isAuthenticated());
    // screens bind the location service; the host hands over the service's binder
    Intent location = new Intent(app, LocationService.class);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(location, new ComponentName(app, LocationService.class),
        Robolectric.buildService(LocationService.class).create().get().onBind(location));
    return connection;
  }

  /** The host's part before a screen that uses Firebase: on a device its provider initializes the default app from google-services values. */
  public static void firebase() {
    if (!FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
      return;
    }
    FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("messenger-test").build());
  }

  static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";

  /** A second user, on a plain Smack connection, signed in through the same steps. */
  public static XMPPTCPConnection otherUser(XmppServer server, String phone) throws Exception {
    XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setXmppDomain(XmppServer.DOMAIN).setHost("localhost").setPort(server.port())
        .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
    // a person answers subscription requests by hand: Smack's own default would refuse each one (unsubscribed),
    // which the server keeps as a block
    Roster.getInstanceFor(other).setSubscriptionMode(Roster.SubscriptionMode.manual);
    other.connect();
    // the app's token reader stores what it reads as the app's own sign-in
    ProviderManager.removeIQProvider("auth", SASL);
    ask(other, IQ.Type.get, "<phone>" + phone + "</phone>");
    String reply = ((UnparsedIQ) ask(other, IQ.Type.set,
        "<phone>" + phone + "</phone><code>" + server.sms().lastCodeFor(phone) + "</code>")).getContent().toString();
    other.login(phone, reply.replaceAll("(?s).*<token[^>]*>([^<]+)</token>.*", "$1"));
    return other;
  }

  private static IQ ask(XMPPTCPConnection connection, IQ.Type type, String content) throws Exception {
    IQ iq = new IQ("auth", SASL) {
      @Override
      protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.append(content);
        return xml;
      }
    };
    iq.setType(type);
    StanzaCollector collector = connection.createStanzaCollector(new StanzaIdFilter(iq.getStanzaId()));
    connection.sendStanza(iq);
    return collector.nextResultOrThrow();
  }

  /** Runs the main looper until the condition holds (60 s at most: a loaded machine answers slowly). */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * The screens a test started: each ends with its test, so that the process-wide lifecycle (ProcessLifecycleOwner,
   * kept across the tests of a class) counts them out and the next test's app starts in the foreground as a new
   * process would (else that app is sent to the background and disconnects).
   */
  static final List<ActivityController<?>> screens = new ArrayList<>();

  public static <T extends Activity> ActivityController<T> started(ActivityController<T> screen) {
    screens.add(screen);
    return screen;
  }

  /** Ends the screens the test started (called after each test). */
  public static void endScreens() {
    for (ActivityController<?> screen : screens) {
      try {
        screen.pause().stop().destroy();
      } catch (RuntimeException e) {
        // a screen the app closed itself
      }
    }
    screens.clear();
    // the process-wide lifecycle reports the process in the background 700 ms after its last screen paused: that
    // report goes to this test's app, as it would before another process starts (left pending, it would reach the
    // next test's app, which would then disconnect)
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
  }
}
