package stubs.xmpp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.SSLSocket;

/** One client connection of the replacement XMPP server: the stream, its features, and the stanzas. */
final class Session implements Runnable {

  private static final String STREAMS = "http://etherx.jabber.org/streams";
  private static final String SM = "urn:xmpp:sm:3";

  private final XmppServer server;
  private Socket socket;
  private OutputStream out;
  private boolean secured;
  private boolean authenticated;
  private String phone;
  String bareJid;
  String fullJid;
  volatile boolean available;
  /** The session's last broadcast presence, which the server hands to a contact's probe (RFC 6121 4.3.2). */
  volatile XmlElement lastPresence;
  volatile boolean wantsRoster;
  private boolean smEnabled;
  private long handled;

  Session(XmppServer server, Socket socket) {
    this.server = server;
    this.socket = socket;
  }

  @Override
  public void run() {
    try {
      out = socket.getOutputStream();
      StreamReader reader = new StreamReader(socket.getInputStream());
      while (true) {
        if (reader.readHeader() == null) {
          return;
        }
        openStream();
        StreamReader restarted = null;
        XmlElement element;
        while ((element = reader.next()) != null) {
          restarted = handle(element);
          if (restarted != null) {
            break;
          }
        }
        if (restarted == null) {
          return;
        }
        reader = restarted;
      }
    } catch (Exception e) {
      // the client went away
    } finally {
      close();
    }
  }

  private void openStream() throws IOException {
    write("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='" + STREAMS + "' from='"
        + XmppServer.DOMAIN + "' id='" + UUID.randomUUID() + "' version='1.0' xml:lang='en'>");
    XmlElement features = new XmlElement("stream:features", "");
    if (!secured) {
      features.add("starttls", "urn:ietf:params:xml:ns:xmpp-tls").add("required", null);
    } else if (!authenticated) {
      // Only PLAIN is offered here. RFC 6120 requires servers to support SCRAM-SHA-1 as well, so a
      // client that accepts only SCRAM finds no mechanism it can use with this stub.
      features.add("mechanisms", XmppServer.SASL).add("mechanism", null).text("PLAIN");
    } else {
      features.add("bind", "urn:ietf:params:xml:ns:xmpp-bind");
      features.add("session", "urn:ietf:params:xml:ns:xmpp-session").add("optional", null);
      features.add("sm", SM);
    }
    write(features.toXml(""));
  }

  /** Handles one element; returns a new reader when the stream restarts (after TLS or SASL). */
  private StreamReader handle(XmlElement e) throws Exception {
    if (!secured) {
      if (e.name.equals("starttls")) {
        write("<proceed xmlns='urn:ietf:params:xml:ns:xmpp-tls'/>");
        SSLSocket tls = (SSLSocket) server.tls().getSocketFactory().createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
        tls.setUseClientMode(false);
        tls.startHandshake();
        socket = tls;
        out = tls.getOutputStream();
        secured = true;
        return new StreamReader(tls.getInputStream());
      }
      streamError("policy-violation");
      return null;
    }
    if (!authenticated) {
      if (e.name.equals("auth") && XmppServer.SASL.equals(e.namespace)) {
        return saslPlain(e);
      }
      if (e.name.equals("iq")) {
        signInIq(e);
        return null;
      }
      streamError("not-authorized");
      return null;
    }
    if (e.namespace.equals(SM)) {
      streamManagement(e);
      return null;
    }
    if (smEnabled && (e.name.equals("iq") || e.name.equals("message") || e.name.equals("presence"))) {
      handled++;
    }
    switch (e.name) {
      case "iq":
        iq(e);
        break;
      case "message":
        // one-to-one messages carry the sender's bare address, as the app files chats by it
        String anonymousFrom = Anonymous.from(server, this, e);
        e.attr("from", "groupchat".equals(e.attr("type")) ? fullJid : anonymousFrom);
        if (e.attr("to") == null) {
          e.attr("to", bareJid);
        }
        String localId = e.attr("id");
        server.readStates.keep(bareJid, e);
        if (e.childText("body") != null && localId != null && !"error".equals(e.attr("type")) && !MessageActions.correction(e)) {
          // the server numbers each message (a correction keeps its message's number) and tells the sender under which number it took it
          String serverId = server.nextMessageId();
          e.attr("id", serverId);
          server.routeMessage(e);
          XmlElement receipt = new XmlElement("message", XmppServer.CLIENT).attr("from", XmppServer.DOMAIN)
              .attr("to", fullJid).attr("id", serverId);
          receipt.add("sent", "urn:xmpp:receipts").attr("id", localId);
          send(receipt);
        } else {
          server.routeMessage(e);
        }
        break;
      case "presence":
        presence(e);
        break;
      default:
        break;
    }
    return null;
  }

  /** The app's sign-in IQs in the SASL namespace, sent before SASL: phone alone, or phone and code. */
  private void signInIq(XmlElement iq) throws IOException {
    XmlElement auth = iq.child("auth", XmppServer.SASL);
    if (auth == null) {
      error(iq, "auth", "not-authorized");
      return;
    }
    String phone = auth.childText("phone");
    String code = auth.childText("code");
    if (phone == null || phone.isEmpty()) {
      error(iq, "modify", "bad-request");
      return;
    }
    if (code == null) {
      server.requestCode(phone);
      send(result(iq));
      return;
    }
    // created: whether this sign-in made the account
    boolean created = !server.rosters.containsKey(server.jidOf(phone));
    String token = server.issueToken(phone, code);
    if (token == null) {
      error(iq, "auth", "not-authorized");
      return;
    }
    XmlElement reply = result(iq);
    reply.add("auth", XmppServer.SASL).add("token", null).attr("created", String.valueOf(created)).text(token);
    send(reply);
  }

  private StreamReader saslPlain(XmlElement auth) throws Exception {
    if (!"PLAIN".equals(auth.attr("mechanism"))) {
      write("<failure xmlns='" + XmppServer.SASL + "'><invalid-mechanism/></failure>");
      return null;
    }
    String[] parts = new String(Base64.getDecoder().decode(auth.text.trim()), StandardCharsets.UTF_8).split("\0", -1);
    // The authorization identity (parts[0]) is ignored, and only the authentication identity and
    // password are checked. Under PLAIN as RFC 4616 defines it, a server refuses an authzid that
    // the user may not act as.
    String user = parts.length == 3 ? parts[1] : "";
    String password = parts.length == 3 ? parts[2] : "";
    if (!server.checkToken(user, password)) {
      write("<failure xmlns='" + XmppServer.SASL + "'><not-authorized/></failure>");
      return null;
    }
    phone = user;
    bareJid = server.jidOf(user);
    authenticated = true;
    write("<success xmlns='" + XmppServer.SASL + "'/>");
    return new StreamReader(socket.getInputStream());
  }

  private void streamManagement(XmlElement e) throws IOException {
    switch (e.name) {
      case "enable":
        smEnabled = true;
        handled = 0;
        XmlElement enabled = new XmlElement("enabled", SM);
        if ("true".equals(e.attr("resume")) || "1".equals(e.attr("resume"))) {
          enabled.attr("id", UUID.randomUUID().toString()).attr("resume", "true");
        }
        write(enabled.toXml(""));
        break;
      case "r":
        write("<a xmlns='" + SM + "' h='" + handled + "'/>");
        break;
      case "resume":
        // Resumption always fails with item-not-found here, even when enable handed out an id with
        // resume='true'. Under XEP-0198 a server that grants resumption restores the session, but
        // against this stub a client must bind a new session after a dropped connection.
        write("<failed xmlns='" + SM + "'><item-not-found xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></failed>");
        break;
      default:
        break;
    }
  }

  private void iq(XmlElement iq) throws IOException {
    String type = iq.attr("type");
    String to = iq.attr("to");
    XmlElement payload = iq.first();
    boolean vCard = payload != null && "vcard-temp".equals(payload.namespace);
    if (payload != null && GalleryIq.NAMESPACE.equals(payload.namespace) && MucService.isMuc(to)) { GalleryIq.handle(server, this, iq); return; }
    if (payload != null && Nearby.NS.equals(payload.namespace)) { Nearby.handle(server, this, iq, payload); return; }
    if (payload != null && Discovery.handles(payload.namespace) && MucService.isMuc(to)) { Discovery.handle(server, this, iq, payload); return; }
    if (People.isSearch(iq)) {
      server.people.search(this, iq);
      return;
    }
    if (AccountSettings.handles(payload)) {
      server.account.handle(this, iq, payload);
      return;
    }
    if (MucService.isMuc(to)) {
      server.muc.iq(this, iq);
      return;
    }
    if (to != null && !to.equals(XmppServer.DOMAIN) && !to.equals(bareJid) && !XmppServer.bare(to).equals(XmppServer.DOMAIN)
        && !(vCard && to.indexOf('/') < 0)) {
      // an IQ to another user goes to that user
      XmlElement routed = iq.copy();
      routed.attr("from", fullJid);
      List<Session> sessions = server.sessionsOf(XmppServer.bare(to));
      if (sessions.isEmpty()) {
        if ("get".equals(type) || "set".equals(type)) {
          error(iq, "cancel", "service-unavailable");
        }
        return;
      }
      // The IQ goes to the first session of the bare address, whatever resource the 'to' names.
      // Under RFC 6120 an IQ to a full JID reaches only that resource and gets service-unavailable
      // when that resource is not connected. An IQ to a bare JID is handled by the server for the
      // user, while here every such IQ but a vcard-temp one is forwarded.
      sessions.get(0).send(routed);
      return;
    }
    if ("result".equals(type) || "error".equals(type) || payload == null) {
      return;
    }
    switch (payload.namespace) {
      case "urn:ietf:params:xml:ns:xmpp-bind": {
        String resource = payload.childText("resource");
        if (resource == null || resource.isEmpty()) {
          resource = UUID.randomUUID().toString().substring(0, 8);
        }
        fullJid = bareJid + "/" + resource;
        server.bound(this);
        XmlElement reply = result(iq);
        reply.add("bind", "urn:ietf:params:xml:ns:xmpp-bind").add("jid", null).text(fullJid);
        send(reply);
        return;
      }
      case "urn:ietf:params:xml:ns:xmpp-session":
      case "urn:xmpp:ping":
        send(result(iq));
        return;
      case "jabber:iq:roster":
        roster(iq, payload);
        return;
      case "http://jabber.org/protocol/offline":
        offline(iq, payload);
        return;
      case MucService.PRIVATE:
        server.muc.privateData(this, iq, payload);
        return;
      case "vcard-temp": {
        if (Anonymous.vCard(server, this, iq, payload)) {
          return;
        }
        // the server answers for a user's bare address (People)
        String owner = to == null || to.equals(XmppServer.DOMAIN) ? bareJid : XmppServer.bare(to);
        if ("set".equals(type)) {
          if (server.people.loginTaken(bareJid, payload)) {
            error(iq, "cancel", "conflict");
          } else if (owner.equals(bareJid)) {
            server.vCards.put(bareJid, server.people.merged(bareJid, payload));
            send(result(iq));
          } else {
            error(iq, "auth", "forbidden");
          }
          return;
        }
        send(result(iq).add(server.people.served(owner)));
        return;
      }
      case Anonymous.NS:
        Anonymous.handle(server, this, iq, payload);
        return;
      case Profiles.LOGIN:
        Profiles.login(server, this, iq, payload);
        return;
      case Links.NS:
        Links.handle(server, this, iq, payload);
        return;
      case Stickers.NS:
        server.stickers.handle(this, iq);
        return;
      default:
        error(iq, "cancel", "service-unavailable");
    }
  }

  private void roster(XmlElement iq, XmlElement query) throws IOException {
    Map<String, XmppServer.RosterItem> roster = server.rosters.computeIfAbsent(bareJid, k -> new ConcurrentHashMap<>());
    if ("get".equals(iq.attr("type"))) {
      wantsRoster = true;
      XmlElement reply = result(iq);
      XmlElement q = reply.add("query", "jabber:iq:roster");
      for (XmppServer.RosterItem item : roster.values()) {
        // Items with subscription none, no pending ask and no name are left out of the answer,
        // whereas RFC 6121 returns every item of the roster. Such a contact reappears only when
        // RecentChats adds it for messages kept from it.
        if (!item.subscription.equals("none") || item.ask != null || item.name != null) {
          q.add(item.toXml());
        }
      }
      RecentChats.annotate(server, bareJid, q);
      send(reply);
      return;
    }
    XmlElement item = query.child("item", null);
    if (item == null || item.attr("jid") == null) {
      error(iq, "modify", "bad-request");
      return;
    }
    String jid = XmppServer.bare(item.attr("jid"));
    send(result(iq));
    if ("remove".equals(item.attr("subscription"))) {
      XmppServer.RosterItem removed = roster.remove(jid);
      if (removed != null) {
        removed.subscription = "remove";
        removed.ask = null;
        server.pushRoster(bareJid, removed);
      }
      return;
    }
    XmppServer.RosterItem entry = roster.computeIfAbsent(jid, XmppServer.RosterItem::new);
    entry.name = item.attr("name");
    entry.groups.clear();
    for (XmlElement g : item.children) {
      if (g.name.equals("group")) {
        entry.groups.add(g.text);
      }
    }
    server.pushRoster(bareJid, entry);
  }

  /**
   * The app's history request: the messages kept for this user (from the chat named by the jid attribute, or
   * all), paged with RSM (max, after), each sent as it was with its "Offline Storage" delay; the answer names
   * the first and the last id sent. Sent messages are no longer kept while away; a page before a number
   * ({@code before}) comes from the user's archive, the user's own messages with it as they were sent.
   */
  private void offline(XmlElement iq, XmlElement query) {
    XmlElement set = query.child("set", "http://jabber.org/protocol/rsm");
    int max = 50;
    String after = null;
    if (set != null) {
      String m = set.childText("max");
      if (m != null && !m.trim().isEmpty()) {
        max = Integer.parseInt(m.trim());
      }
      after = set.childText("after");
    }
    String before = set == null ? null : set.childText("before");
    String with = query.attr("jid") == null ? null : XmppServer.bare(query.attr("jid"));
    List<XmlElement> page = before == null ? server.storedMessages(bareJid, with, after, max)
        : server.archivedBefore(bareJid, with, before.trim().isEmpty() ? Long.MAX_VALUE : Long.parseLong(before.trim()), max);
    for (XmlElement m : page) {
      XmlElement delivered = m.copy();
      if (!bareJid.equals(XmppServer.bare(m.attr("from")))) {
        delivered.attr("to", fullJid);
      }
      send(delivered);
    }
    List<XmlElement> kept = server.stored.get(bareJid);
    if (kept != null) {
      kept.removeAll(page);
    }
    XmlElement reply = result(iq);
    XmlElement answer = reply.add("offline", "http://jabber.org/protocol/offline");
    if (query.attr("jid") != null) {
      answer.attr("jid", query.attr("jid"));
    }
    XmlElement rsm = answer.add("set", "http://jabber.org/protocol/rsm");
    if (!page.isEmpty()) {
      rsm.add("first", null).text(page.get(0).attr("id"));
      rsm.add("last", null).text(page.get(page.size() - 1).attr("id"));
    }
    rsm.add("count", null).text(String.valueOf(server.storedCount(bareJid, with)));
    send(reply);
  }

  private void presence(XmlElement presence) {
    String type = presence.attr("type");
    // a spam report on a room (the app sends not_spam after a join by link) is a report, not an entry
    if (MucService.isMuc(presence.attr("to")) && !"spam".equals(type) && !"not_spam".equals(type)) {
      server.muc.presence(this, presence);
      return;
    }
    if (presence.attr("to") != null && !XmppServer.bare(presence.attr("to")).equals(bareJid)) {
      if (Anonymous.presence(server, this, presence)) {
        return;
      }
      server.routePresence(this, presence);
      return;
    }
    boolean first = !available;
    available = !"unavailable".equals(type);
    lastPresence = presence;
    server.broadcastPresence(this, presence);
    if (available && first) {
      server.probeContacts(this);
    }
  }

  XmlElement result(XmlElement iq) {
    XmlElement reply = new XmlElement("iq", XmppServer.CLIENT).attr("type", "result").attr("id", iq.attr("id"));
    if (fullJid != null) {
      reply.attr("to", fullJid);
    }
    if (iq.attr("to") != null) {
      // answered in the name of whom it was asked
      reply.attr("from", iq.attr("to"));
    }
    return reply;
  }

  void error(XmlElement iq, String type, String condition) {
    XmlElement reply = new XmlElement("iq", XmppServer.CLIENT).attr("type", "error").attr("id", iq.attr("id"));
    if (fullJid != null) {
      reply.attr("to", fullJid);
    }
    if (iq.attr("to") != null) {
      // answered in the name of whom it was asked
      reply.attr("from", iq.attr("to"));
    }
    reply.add("error", null).attr("type", type).add(condition, "urn:ietf:params:xml:ns:xmpp-stanzas");
    send(reply);
  }

  private void streamError(String condition) throws IOException {
    write("<stream:error><" + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-streams'/></stream:error></stream:stream>");
    close();
  }

  /** Sends a stanza to this client (from any thread). */
  void send(XmlElement stanza) {
    try {
      write(stanza.toXml(XmppServer.CLIENT));
    } catch (IOException e) {
      close();
    }
  }

  private synchronized void write(String xml) throws IOException {
    out.write(xml.getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

  void close() {
    if (fullJid != null) {
      server.gone(this);
      if (available) {
        available = false;
        server.broadcastPresence(this, new XmlElement("presence", XmppServer.CLIENT).attr("type", "unavailable"));
      }
    }
    try {
      socket.close();
    } catch (IOException ignored) {
      // closed already
    }
  }
}
