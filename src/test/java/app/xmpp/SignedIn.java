/*
 * Test support for the screen tests. It starts the local XMPP server and tus upload server on free
 * loopback ports and points the app at them through system properties. It then signs the app in
 * with the same view-model calls the sign-in screens make. signIn first resets process-wide
 * singletons left by an earlier test's app, and collects the AuthorizeEvent and LoginEvent replies
 * through an EventBus-registered instance. otherUser runs the same phone-and-code exchange on a
 * plain Smack connection. Screens passed to started are ended by endScreens after each test, which
 * also resets WorkManager and FileProvider state so the next test's app starts as a new process
 * would.
 */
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import app.data.roster.list.RosterListDataSourceFactory;
import app.data.roster.list.RosterListParametersConstructor;
import app.download.work.DownloadTracker;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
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
import stubs.tus.TusServer;
import stubs.xmpp.XmppServer;

/** For the screen tests: the replacement server on loopback, and the app signed in to it through its own steps. */
public final class SignedIn {

  final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

  /** Starts the server and points the app's settings at it. */
  public static XmppServer startServer() throws Exception {
    // Port 0 lets the server pick a free port, which port() reads back below, so test classes
    // never need a fixed port.
    XmppServer server = new XmppServer(0).start();
    // the machine's own name lookup, where the device would ask its DNS server
    SmackConfiguration.getVersion();
    // Every SRV lookup answers with no records, so nothing is asked of a DNS server. The false
    // passed to the constructor declares that this resolver does not support DNSSEC.
    DNSUtil.setDNSResolver(new DNSResolver(false) {
      @Override
      protected List<SRVRecord> lookupSRVRecords0(DnsName name, List<HostAddress> failed, ConnectionConfiguration.DnssecMode mode) {
        return Collections.emptyList();
      }
    });
    System.setProperty("messenger.xmpp.host", "localhost");
    // The port is the one the server bound, so each run of startServer repoints the app at the
    // newest server.
    System.setProperty("messenger.xmpp.port", String.valueOf(server.port()));
    // The trust store is handed over as a file path because the property takes a file, not a
    // classpath URL. getResource returns null when the resource is missing, and this line then
    // fails with a NullPointerException.
    System.setProperty("javax.net.ssl.trustStore", new File(SignedIn.class.getResource("/stub-server.p12").toURI()).getPath());
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    return server;
  }

  /** A test class's server (its class rule): started before the class's tests and handed to it, closed after them. */
  public static TestRule server(Consumer<XmppServer> started) {
    return new ExternalResource() {
      XmppServer server;

      @Override
      protected void before() throws Throwable {
        server = startServer();
        // Hands the server to the test class, usually into a static field, before any of its tests
        // run.
        started.accept(server);
      }

      @Override
      protected void after() {
        try {
          // close may throw IOException, which after() cannot declare, so it is rethrown unchecked
          // and fails the class.
          server.close();
        } catch (java.io.IOException e) {
          throw new IllegalStateException(e);
        }
      }
    };
  }

  /** A test class's upload server (its class rule): the app's upload settings point at it while the class runs. */
  public static TestRule uploads(Consumer<TusServer> started) {
    return new ExternalResource() {
      TusServer uploads;

      @Override
      protected void before() throws Throwable {
        // Port 0 again lets the server pick a free port. The two path prefixes are the ones whose
        // full URLs are published in the properties below.
        uploads = new TusServer(0, "/files/", "/gallery/").start();
        System.setProperty("messenger.upload.files", uploads.url("/files/"));
        System.setProperty("messenger.upload.gallery", uploads.url("/gallery/"));
        // The properties are set before the callback, so the class sees the server only once the
        // app is already pointed at it.
        started.accept(uploads);
      }

      @Override
      protected void after() {
        uploads.close();
        // Cleared after the server closes, so a later class does not reach a closed port.
        System.clearProperty("messenger.upload.files");
        System.clearProperty("messenger.upload.gallery");
      }
    };
  }

  /** The host's parts around each screen test (its rule): Firebase's default app before it, its screens ended after it. */
  public static TestRule screens() {
    return new ExternalResource() {
      @Override
      protected void before() {
        firebase();
      }

      @Override
      protected void after() {
        endScreens();
      }
    };
  }

  /**
   * Runs on EventBus's posting thread and only queues the event, leaving the checks to signIn.
   */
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
    // a device names the app's process after its package (under Robolectric it has no name, and WorkManager's
    // in-process scheduler, taking it for a secondary process, would run no work: the chat's downloads)
    app.getApplicationInfo().processName = app.getPackageName();
    // so is the download tracker (made by an earlier test's first chat screen): it follows this app's WorkManager
    DownloadTracker tracker = DownloadTracker.Companion.value;
    // The tracker is null when no earlier test opened a chat screen. Otherwise it is repointed at
    // this app's WorkManager and its maps are emptied, so no earlier test's download ids remain.
    if (tracker != null) {
      tracker.setWorkManager(WorkManager.getInstance(app));
      tracker.getDownloads().clear();
      tracker.getUuidsByRequest().clear();
    }
    app.customPreferenceHelper.putValue("firebase_token", "push-token-of-this-device");
    // Built from the app's own executors, connection and preferences, so the sign-in travels
    // through the same connection the screens use later.
    SettingsViewModel auth = new SettingsViewModel(app.appExecutors, app.inSubConnection, app.customPreferenceHelper);
    SignedIn events = new SignedIn();
    // Registered before loginWithPhone so no reply is posted unheard. It is unregistered in
    // finally so a failed sign-in leaves no subscriber for the next test.
    EventBus.getDefault().register(events);
    try {
      auth.loginWithPhone(phone);
      // poll returns null after 20 seconds. Reading hasError on that null then fails the test with
      // a NullPointerException instead of an assertion message.
      assertFalse(((AuthorizeEvent) events.events.poll(20, TimeUnit.SECONDS)).hasError);
      // The code is read from the server's record of the last text it sent to this phone, the step
      // a person does by reading the SMS.
      auth.checkCode(phone, server.sms().lastCodeFor(phone));
      LoginEvent accepted = (LoginEvent) events.events.poll(20, TimeUnit.SECONDS);
      assertNotNull(accepted);
      // The server accepted the code when its reply IQ has type result. An error reply fails here.
      assertEquals(IQ.Type.result, ((IQ) accepted.stanza).getType());
      auth.completeLogin();
    } finally {
      EventBus.getDefault().unregister(events);
    }
    ConnectionListener connection = app.inSubConnection;
    // Sign-in completes asynchronously. A current JID in the contact store marks the account as
    // stored, and only then is authentication asserted.
    waitFor(() -> connection.contactStore.getCurrentJid() != null);
    assertTrue(connection.isAuthenticated());
    // screens bind the location service; the host hands over the service's binder
    Intent location = new Intent(app, LocationService.class);
    // Robolectric does not bind services by itself. The binder of a freshly created
    // LocationService is registered for this intent, so a screen's bindService receives it.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(location, new ComponentName(app, LocationService.class),
        Robolectric.buildService(LocationService.class).create().get().onBind(location));
    return connection;
  }

  /** The host's part before a screen that uses Firebase: on a device its provider initializes the default app from google-services values. */
  public static void firebase() {
    // initializeApp refuses a second default app, so the check lets this run before every test and
    // initialize only once per process.
    if (!FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
      return;
    }
    FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), new FirebaseOptions.Builder()
        .setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("messenger-test").build());
  }

  /**
   * Namespace of the app's phone-and-code IQs, whose element name is auth.
   */
  static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";

  /** A second user, on a plain Smack connection, signed in through the same steps. */
  public static XMPPTCPConnection otherUser(XmppServer server, String phone) throws Exception {
    // With SecurityMode.required the connection fails unless TLS is established, using the trust
    // store set in startServer.
    XMPPTCPConnection other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
        .setXmppDomain(XmppServer.DOMAIN).setHost("localhost").setPort(server.port())
        .setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
    // a person answers subscription requests by hand: Smack's own default would refuse each one (unsubscribed),
    // which the server keeps as a block
    Roster.getInstanceFor(other).setSubscriptionMode(Roster.SubscriptionMode.manual);
    other.connect();
    // the app's token reader stores what it reads as the app's own sign-in
    ProviderManager.removeIQProvider("auth", SASL);
    // The get request starts the exchange, after which the server holds a code for the phone that
    // the set request below sends back. With the provider removed, replies arrive as UnparsedIQ
    // and are read as raw text.
    ask(other, IQ.Type.get, "<phone>" + phone + "</phone>");
    String reply = ((UnparsedIQ) ask(other, IQ.Type.set,
        "<phone>" + phone + "</phone><code>" + server.sms().lastCodeFor(phone) + "</code>")).getContent().toString();
    // The regex keeps only the token element's text: a reply containing <token
    // xmlns='x'>abc</token> yields abc. (?s) lets the dots span line breaks. With no token in the
    // reply, replaceAll leaves the whole text and the login fails.
    other.login(phone, reply.replaceAll("(?s).*<token[^>]*>([^<]+)</token>.*", "$1"));
    return other;
  }

  private static IQ ask(XMPPTCPConnection connection, IQ.Type type, String content) throws Exception {
    // An IQ with child <auth xmlns=SASL> whose body is the given XML text, sent exactly as
    // written.
    IQ iq = new IQ("auth", SASL) {
      @Override
      protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        // Closes the child's opening tag after its namespace attribute, so the appended content
        // becomes the element's body.
        xml.rightAngleBracket();
        xml.append(content);
        return xml;
      }
    };
    iq.setType(type);
    // The collector is created before sending, so a reply that arrives at once is still caught by
    // its stanza id.
    StanzaCollector collector = connection.createStanzaCollector(new StanzaIdFilter(iq.getStanzaId()));
    connection.sendStanza(iq);
    // nextResultOrThrow throws on an error reply or when no reply arrives within Smack's reply
    // timeout.
    return collector.nextResultOrThrow();
  }

  /** Runs the main looper until the condition holds (60 s at most: a loaded machine answers slowly). */
  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // 1200 rounds of a 50 ms sleep give the 60 seconds. idle runs the tasks already due without
    // moving the looper's clock, so delayed posts stay queued.
    for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    // Checks again after the loop, so running out of rounds fails the test.
    assertTrue(condition.getAsBoolean());
  }

  /** Runs the main looper with its clock (so that screens lay out and draw) until the condition holds, 60 s at most. */
  public static void settleUntil(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
      // Unlike waitFor, each round moves the looper's clock by 50 ms, so delayed posts such as
      // layout passes and debounced callbacks run.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }

  /**
   * The rows a list shows in its laid-out screen (the tests' window): its child views, each with a part in the window.
   * A list that lays out nothing (no layout manager, no room, no word of its items) shows none.
   */
  public static List<android.view.View> shownRows(androidx.recyclerview.widget.RecyclerView list) {
    List<android.view.View> rows = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      android.view.View row = list.getChildAt(i);
      // isShown needs this view and all its ancestors visible. getGlobalVisibleRect is false when
      // no part of the row lies in the window.
      if (row.isShown() && row.getGlobalVisibleRect(new android.graphics.Rect())) {
        rows.add(row);
      }
    }
    return rows;
  }

  /** The shown row of the list's item at that position, or null while the screen shows none. */
  public static android.view.View shownRow(androidx.recyclerview.widget.RecyclerView list, int position) {
    for (android.view.View row : shownRows(list)) {
      // The position guard keeps a -1 from an indexOf miss from matching a row whose adapter
      // position is also -1, the value for a row with no position.
      if (position >= 0 && list.getChildAdapterPosition(row) == position) {
        return row;
      }
    }
    return null;
  }

  /**
   * The screens a test started: each ends with its test, so that the process-wide lifecycle (ProcessLifecycleOwner,
   * kept across the tests of a class) counts them out and the next test's app starts in the foreground as a new
   * process would (else that app is sent to the background and disconnects).
   */
  static final List<ActivityController<?>> screens = new ArrayList<>();

  /**
   * Records the controller for endScreens and returns the same one, so a test can wrap
   * buildActivity(...).setup() inline.
   */
  public static <T extends Activity> ActivityController<T> started(ActivityController<T> screen) {
    screens.add(screen);
    return screen;
  }

  /** Ends the screens the test started (called after each test). */
  public static void endScreens() {
    for (ActivityController<?> screen : screens) {
      try {
        // Moves each screen through pause, stop and destroy in lifecycle order. A screen already
        // finished throws, which is caught.
        screen.pause().stop().destroy();
      } catch (RuntimeException e) {
        // a screen the app closed itself
      }
    }
    // Emptied so the next test does not end these controllers again.
    screens.clear();
    // the test's app ends as its process would: its listener leaves the process-wide lifecycle, whose delayed pause and
    // stop then run with no screen left, so the next test's app finds it as a new process has it (created, in the
    // background) and the lifecycle's initializer, run again for that app, no longer moves it back from resumed to
    // created (which the app took for a move to the background, and disconnected)
    ProcessLifecycleOwner.get().getLifecycle().removeObserver(((InSubApp) RuntimeEnvironment.getApplication()).getLifecycleListener());
    // One second of looper time lets the lifecycle's delayed pause and stop run now, within this
    // test.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // so does its WorkManager (made by the app's start for its context, database and worker factory): the next test's
    // app makes its own, where WorkManager.initialize would else hand it this one again
    forget(WorkManagerImpl.class, "sDefaultInstance", null);
    WorkManagerImpl.setDelegate(null);
    // and the FileProvider's roots (kept by authority, made from this app's folders, which the next app doesn't have)
    forget(FileProvider.class, "sCache", new HashMap<>());
  }

  /** Sets a library's process-wide field to what a new process has in it. */
  private static void forget(Class<?> owner, String field, Object fresh) {
    try {
      // getDeclaredField throws if the library has no such field. That is wrapped unchecked, so
      // endScreens fails at once instead of leaving state behind.
      java.lang.reflect.Field kept = owner.getDeclaredField(field);
      kept.setAccessible(true);
      kept.set(null, fresh);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
