/*
 * Accepts loopback connections on a daemon thread and starts a Session for each on its own daemon
 * thread. Sign-in runs requestCode, then issueToken, which consumes the SMS code, stores a token
 * and creates an empty roster, then checkToken; jidOf numbers accounts from 1001 on first use.
 * routeMessage hands room addresses to MucService, drops messages people refuses, and otherwise
 * delivers to the addressed full JID or every session of the user. A message with a body is
 * archived for both sides, and a message is kept in stored when no session is there. Subscription
 * presences update both rosters and push the changed items to sessions that asked for the roster.
 * All state is held in memory in concurrent maps.
 */
package stubs.xmpp;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small working replacement for the messenger's XMPP server (chat.messenger.example:5222), which can't be
 * had: it listens on loopback and speaks what the app sends. STARTTLS (required, with the test certificate in
 * stub-server.p12), the app's own sign-in before SASL (an IQ in the SASL namespace with a phone asks for an
 * SMS code; one with phone and code is answered with a token), SASL PLAIN as phone/token, resource binding,
 * stream management, roster, presence subscriptions (an unavailable presence with the time the user left), messages routed between signed-in users (receipts are
 * messages too), messages kept while a user is away, and rooms (MucService: created by the app's presence to
 * the MUC service, configured by their owner, listed as the user's bookmarks). It holds real state: users,
 * tokens, rosters, stored and archived messages, rooms.
 */
public final class XmppServer implements Closeable {

  public static final String DOMAIN = "chat.messenger.example";
  static final String CLIENT = "jabber:client";
  static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";

  private final SmsStandIn sms = new SmsStandIn();
  private final SecureRandom random = new SecureRandom();
  private SSLContext tls;
  private final ServerSocket socket;
  /** phone -> the bare address of its account, whose local part is the number given when the account was made. */
  final Map<String, String> accounts = new ConcurrentHashMap<>();
  /** bare address of an account -> its phone. */
  final Map<String, String> phones = new ConcurrentHashMap<>();
  private final AtomicInteger accountNumbers = new AtomicInteger(1000);
  /** phone -> tokens issued to it. */
  final Map<String, Set<String>> tokens = new ConcurrentHashMap<>();
  /** bare jid -> roster (contact bare jid -> item). */
  final Map<String, Map<String, RosterItem>> rosters = new ConcurrentHashMap<>();
  /** bare jid -> signed-in sessions. */
  final Map<String, List<Session>> online = new ConcurrentHashMap<>();
  /** bare jid -> the vCard the user stored. */
  final Map<String, XmlElement> vCards = new ConcurrentHashMap<>();
  /** bare jid -> messages kept while no session of the user was there. */
  final Map<String, List<XmlElement>> stored = new ConcurrentHashMap<>();
  /** bare jid -> the user's one-to-one messages with a body, sent and received, delivered or kept (older history pages). */
  final Map<String, List<XmlElement>> archive = new ConcurrentHashMap<>();
  /** The rooms (multi-user chat). */
  final MucService muc = new MucService(this);
  /** Push tokens, notification settings and statistics of each user. */
  final AccountSettings account = new AccountSettings(this);
  /** The user directory, logins, refused contacts and spam reports. */
  final People people = new People(this);
  /** Removals and abuse reports of one-to-one messages. */
  final MessageActions messageActions = new MessageActions(this);
  final ReadStates readStates = new ReadStates();
  /** The sticker sets (insub:stickers). */
  public final Stickers stickers = new Stickers();
  private final java.util.concurrent.atomic.AtomicLong messageIds = new java.util.concurrent.atomic.AtomicLong();
  private volatile boolean running = true;

  public XmppServer(int port) throws IOException {
    socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
  }

  /** Starts accepting connections on a background thread. */
  public XmppServer start() {
    Thread acceptor = new Thread(() -> {
      while (running) {
        try {
          Socket client = socket.accept();
          Thread t = new Thread(new Session(this, client), "xmpp-session");
          t.setDaemon(true);
          t.start();
        } catch (IOException e) {
          if (!running) {
            return;
          }
        }
      }
    }, "xmpp-accept");
    acceptor.setDaemon(true);
    acceptor.start();
    return this;
  }

  public int port() {
    return socket.getLocalPort();
  }

  public SmsStandIn sms() {
    return sms;
  }

  /** Made at the first STARTTLS, when the test's security providers are in place. */
  synchronized SSLContext tls() {
    if (tls != null) {
      return tls;
    }
    try {
      KeyStore keyStore = KeyStore.getInstance("PKCS12");
      try (InputStream in = XmppServer.class.getResourceAsStream("/stub-server.p12")) {
        keyStore.load(in, "changeit".toCharArray());
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(keyStore, "changeit".toCharArray());
      // Beside Conscrypt (which Robolectric puts first) the JDK's own TLS can't start: use Conscrypt's then.
      tls = java.security.Security.getProvider("Conscrypt") != null
          ? SSLContext.getInstance("TLS", "Conscrypt") : SSLContext.getInstance("TLS");
      tls.init(kmf.getKeyManagers(), null, null);
    } catch (Exception e) {
      throw new IllegalStateException("test certificate", e);
    }
    return tls;
  }

  @Override
  public void close() throws IOException {
    running = false;
    socket.close();
    for (List<Session> sessions : online.values()) {
      for (Session s : sessions) {
        s.close();
      }
    }
  }

  // ---- sign-in ----

  /** The app's first step: an SMS code is made for the phone. */
  void requestCode(String phone) {
    sms.send(phone);
  }

  /** The second step: a right code gives a new token for the phone; a wrong one gives null. */
  String issueToken(String phone, String code) {
    if (!sms.verify(phone, code)) {
      return null;
    }
    byte[] bytes = new byte[16];
    random.nextBytes(bytes);
    StringBuilder token = new StringBuilder();
    for (byte b : bytes) {
      token.append(String.format("%02x", b));
    }
    tokens.computeIfAbsent(phone, k -> ConcurrentHashMap.newKeySet()).add(token.toString());
    rosters.computeIfAbsent(jidOf(phone), k -> new ConcurrentHashMap<>());
    return token.toString();
  }

  /** The bare address of the account that the phone signs in to, numbered when first asked for (tests name users through this). */
  public String jidOf(String phone) {
    return accounts.computeIfAbsent(phone, p -> {
      String jid = accountNumbers.incrementAndGet() + "@" + DOMAIN;
      phones.put(jid, p);
      return jid;
    });
  }

  boolean checkToken(String phone, String token) {
    Set<String> issued = tokens.get(phone);
    return issued != null && issued.contains(token);
  }

  /** A new number for a message, rising with the clock. */
  String nextMessageId() {
    return String.valueOf(messageIds.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())));
  }

  String now() {
    return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
  }

  // ---- routing ----

  void bound(Session session) {
    online.computeIfAbsent(session.bareJid, k -> new CopyOnWriteArrayList<>()).add(session);
  }

  void gone(Session session) {
    List<Session> sessions = online.get(session.bareJid);
    if (sessions != null) {
      sessions.remove(session);
    }
  }

  List<Session> sessionsOf(String bareJid) {
    List<Session> sessions = online.get(bareJid);
    return sessions == null ? Collections.emptyList() : sessions;
  }

  /** Delivers a message to the addressed resource, or to every session of the user, or keeps it. */
  void routeMessage(XmlElement message) {
    String to = message.attr("to");
    if (MucService.isMuc(to)) {
      muc.message(message);
      return;
    }
    muc.invite(message);
    messageActions.message(message);
    String bare = bare(Anonymous.owner(this, to));
    if (people.refuses(bare, bare(message.attr("from")))) {
      return;
    }
    List<Session> sessions = sessionsOf(bare);
    List<Session> targets = new ArrayList<>();
    for (Session s : sessions) {
      if (to.equals(s.fullJid)) {
        targets.add(s);
      }
    }
    if (targets.isEmpty()) {
      targets.addAll(sessions);
    }
    XmlElement kept = message.copy();
    kept.add("delay", "urn:xmpp:delay").attr("from", DOMAIN).attr("stamp", now()).text("Offline Storage");
    if (rosters.containsKey(bare) && !"error".equals(message.attr("type")) && !"groupchat".equals(message.attr("type"))
        && message.childText("body") != null && !MessageActions.correction(message)) {
      archive.computeIfAbsent(bare, k -> new CopyOnWriteArrayList<>()).add(kept);
      archive.computeIfAbsent(bare(message.attr("from")), k -> new CopyOnWriteArrayList<>()).add(kept);
    }
    if (targets.isEmpty()) {
      if (rosters.containsKey(bare) && !"error".equals(message.attr("type")) && !"groupchat".equals(message.attr("type"))
          && !MessageActions.chatStateAlone(message)) {
        stored.computeIfAbsent(bare, k -> new CopyOnWriteArrayList<>()).add(kept);
      }
      return;
    }
    for (Session s : targets) {
      s.send(message);
    }
  }

  /** A presence from a user to a contact: routed, or for subscriptions, also kept in both rosters. */
  void routePresence(Session from, XmlElement presence) {
    String to = bare(presence.attr("to"));
    String type = presence.attr("type");
    Map<String, RosterItem> mine = rosters.computeIfAbsent(from.bareJid, k -> new ConcurrentHashMap<>());
    Map<String, RosterItem> theirs = rosters.get(to);
    people.presence(from.bareJid, to, type);
    if ("subscribe".equals(type)) {
      RosterItem item = mine.computeIfAbsent(to, RosterItem::new);
      item.ask = "subscribe";
      pushRoster(from.bareJid, item);
      if (theirs != null) {
        theirs.computeIfAbsent(from.bareJid, RosterItem::new).pendingIn = true;
      }
    } else if ("subscribed".equals(type)) {
      RosterItem item = mine.computeIfAbsent(to, RosterItem::new);
      item.pendingIn = false;
      item.subscription = item.subscription.equals("to") || item.subscription.equals("both") ? "both" : "from";
      pushRoster(from.bareJid, item);
      if (theirs != null) {
        RosterItem back = theirs.computeIfAbsent(from.bareJid, RosterItem::new);
        back.ask = null;
        back.subscription = back.subscription.equals("from") || back.subscription.equals("both") ? "both" : "to";
        pushRoster(to, back);
      }
    } else if ("unsubscribed".equals(type) || "unsubscribe".equals(type)) {
      RosterItem item = mine.get(to);
      if (item != null) {
        item.ask = null;
        item.subscription = "none";
        pushRoster(from.bareJid, item);
      }
    }
    XmlElement routed = presence.copy();
    routed.attr("from", from.fullJid);
    if (type != null && type.startsWith("subscri") || type != null && type.startsWith("unsubscri")) {
      routed.attr("from", from.bareJid);
    }
    for (Session s : sessionsOf(to)) {
      s.send(routed);
    }
  }

  /** Sends the user's presence to each contact that is subscribed to it; an unavailable one says when the user left. */
  void broadcastPresence(Session from, XmlElement presence) {
    if ("unavailable".equals(presence.attr("type"))) {
      // the app reads a contact's last-seen time from <seen> (UTC, whole seconds)
      presence = presence.copy();
      presence.add("seen", CLIENT).text(Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
    }
    Map<String, RosterItem> mine = rosters.getOrDefault(from.bareJid, Collections.emptyMap());
    for (RosterItem item : mine.values()) {
      if (item.subscription.equals("from") || item.subscription.equals("both")) {
        XmlElement routed = presence.copy();
        routed.attr("from", from.fullJid).attr("to", item.jid);
        for (Session s : sessionsOf(item.jid)) {
          s.send(routed);
        }
      }
    }
    for (Session s : sessionsOf(from.bareJid)) {
      if (s != from) {
        XmlElement routed = presence.copy();
        routed.attr("from", from.fullJid);
        s.send(routed);
      }
    }
  }

  /** On the first available presence: the presences of the contacts the user is subscribed to. */
  void probeContacts(Session session) {
    Map<String, RosterItem> mine = rosters.getOrDefault(session.bareJid, Collections.emptyMap());
    for (RosterItem item : mine.values()) {
      if (item.subscription.equals("to") || item.subscription.equals("both")) {
        for (Session s : sessionsOf(item.jid)) {
          if (s.available) {
            // the contact's last presence as it sent it (with its extensions, such as its vCard's hash)
            XmlElement last = s.lastPresence;
            XmlElement p = (last != null ? last.copy() : new XmlElement("presence", CLIENT))
                .attr("from", s.fullJid).attr("to", session.fullJid);
            session.send(p);
          }
        }
      }
    }
  }

  void pushRoster(String bareJid, RosterItem item) {
    for (Session s : sessionsOf(bareJid)) {
      if (s.wantsRoster) {
        XmlElement iq = new XmlElement("iq", CLIENT).attr("type", "set").attr("id", "push" + random.nextInt(1_000_000)).attr("to", s.fullJid);
        iq.add("query", "jabber:iq:roster").add(item.toXml());
        s.send(iq);
      }
    }
  }

  /** The messages kept for the user, oldest first, after the one with id {@code after} (RSM), at most max. */
  List<XmlElement> storedMessages(String bareJid, String withJid, String after, int max) {
    List<XmlElement> all = stored.getOrDefault(bareJid, Collections.emptyList());
    List<XmlElement> page = new ArrayList<>();
    boolean started = after == null;
    for (XmlElement m : all) {
      if (withJid != null && !withJid.equals(bare(m.attr("from")))) {
        continue;
      }
      if (!started) {
        started = after.equals(m.attr("id"));
        continue;
      }
      if (page.size() >= max) {
        break;
      }
      page.add(m);
    }
    return page;
  }

  /** The archived messages of the user's chat with withJid (or all), oldest first: the max just before the number before (RSM). */
  List<XmlElement> archivedBefore(String bareJid, String withJid, long before, int max) {
    List<XmlElement> page = new ArrayList<>();
    for (XmlElement m : archive.getOrDefault(bareJid, Collections.emptyList())) {
      String id = m.attr("id");
      if (id != null && id.matches("\\d+") && Long.parseLong(id) < before
          && (withJid == null || withJid.equals(bare(m.attr("from"))) || withJid.equals(bare(m.attr("to"))))) {
        page.add(m);
      }
    }
    return new ArrayList<>(page.subList(Math.max(0, page.size() - max), page.size()));
  }

  int storedCount(String bareJid, String withJid) {
    int n = 0;
    for (XmlElement m : stored.getOrDefault(bareJid, Collections.emptyList())) {
      if (withJid == null || withJid.equals(bare(m.attr("from")))) {
        n++;
      }
    }
    return n;
  }

  static String bare(String jid) {
    if (jid == null) {
      return "";
    }
    int slash = jid.indexOf('/');
    return slash < 0 ? jid : jid.substring(0, slash);
  }

  /** One contact in a user's roster. */
  static final class RosterItem {
    final String jid;
    String name;
    String subscription = "none";
    String ask;
    boolean pendingIn;
    final List<String> groups = new ArrayList<>();

    RosterItem(String jid) {
      this.jid = jid;
    }

    XmlElement toXml() {
      XmlElement item = new XmlElement("item", "jabber:iq:roster").attr("jid", jid).attr("name", name)
          .attr("subscription", subscription).attr("ask", ask);
      for (String g : groups) {
        item.add("group", null).text(g);
      }
      return item;
    }
  }

  /** Runs the server until the process is stopped: {@code XmppServer [port]} (5222 by default). */
  public static void main(String[] args) throws Exception {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 5222;
    XmppServer server = new XmppServer(port).start();
    System.out.println("replacement XMPP server for " + DOMAIN + " on 127.0.0.1:" + server.port());
    server.sms.printCodes = true;
    Thread.currentThread().join();
  }
}
