package stubs.xmpp;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The replacement server's side of the app's anonymous chats (IQs in the insub:anonymous
 * namespace), written from what the app sends and reads (app.muc.forms.AnonymousQueryIq and its
 * provider, AnonymousRemoveStanza, SendRosterIqAction, ConnectionListener.fetchRemoteItems and
 * handleAnonymousItem, RosterUpdateListener). Each anonymous identity is an address of its own
 * ({@code anonymousN@anonymous.domain}, the app tells them by "anonymous" in the address) that stands for
 * one real user (its owner) toward one other user (the chat):
 * <ul>
 * <li>set with {@code <create chat='c'/>}: make a new identity of the sender toward user c.
 * Answer: {@code <create><item jid owner chat anonymous_open/></create>}.</li>
 * <li>get with {@code <list/>}: the sender's identities, as {@code <list><item .../>...</list>}.</li>
 * <li>set with an empty query sent from one of the sender's identities: the reveal. The other side
 * is sent {@code <item jid name owner/>} in an iq of type result (the real name, from the
 * owner's vCard), which the app
 * turns into the "revealed" line; the identity stays revealed.</li>
 * <li>type remove sent from one of the sender's identities: the identity is dropped.</li>
 * </ul>
 * A message the owner sends from an identity goes out under that identity's address (see
 * {@link #from}), and so does a subscription request (see {@link #presence}); one sent to an identity
 * reaches its owner.
 */
final class Anonymous {

  static final String NS = "insub:anonymous";

  /** One anonymous identity. */
  static final class Identity {
    final String jid;
    final String owner;
    final String chat;
    boolean revealed;

    Identity(String jid, String owner, String chat) {
      this.jid = jid;
      this.owner = owner;
      this.chat = chat;
    }
  }

  /** Every identity made on one server, by its address. */
  static final class State {
    final Map<String, Identity> identities = new LinkedHashMap<>();
    int next;
  }

  private static final Map<XmppServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());

  private Anonymous() {
  }

  static State state(XmppServer server) {
    synchronized (STATES) {
      return STATES.computeIfAbsent(server, s -> new State());
    }
  }

  static void handle(XmppServer server, Session session, XmlElement iq, XmlElement query) {
    State state = state(server);
    String type = iq.attr("type");
    XmlElement create = query.child("create", null);
    XmlElement reply = session.result(iq);
    XmlElement answer = reply.add("query", NS);
    synchronized (state) {
      if (create != null && "set".equals(type)) {
        String chat = create.attr("chat");
        if (chat == null || chat.isEmpty()) {
          session.error(iq, "modify", "bad-request");
          return;
        }
        String jid = "anonymous" + (++state.next) + "@anonymous." + XmppServer.DOMAIN;
        Identity identity = new Identity(jid, session.bareJid, XmppServer.bare(chat.contains("@") ? chat : chat + "@" + XmppServer.DOMAIN));
        state.identities.put(jid, identity);
        item(answer.add("create", NS), identity, null);
        session.send(reply);
        return;
      }
      if (query.child("list", null) != null) {
        XmlElement list = answer.add("list", NS);
        for (Identity identity : state.identities.values()) {
          if (identity.owner.equals(session.bareJid)) {
            item(list, identity, null);
          }
        }
        session.send(reply);
        return;
      }
      Identity identity = own(state, session, iq.attr("from"));
      if (identity == null) {
        session.error(iq, "cancel", "item-not-found");
        return;
      }
      if ("remove".equals(type)) {
        state.identities.remove(identity.jid);
        session.send(reply);
        return;
      }
      identity.revealed = true;
      session.send(reply);
      // a result: the app reads it in a stanza listener (RosterUpdateListener), which Smack calls
      // for no get or set without a request handler
      XmlElement push = new XmlElement("iq", XmppServer.CLIENT).attr("type", "result").attr("id", "reveal" + state.next++)
          .attr("from", XmppServer.DOMAIN);
      item(push.add("query", NS), identity, realName(server, identity.owner));
      for (Session s : server.sessionsOf(identity.chat)) {
        s.send(push.copy().attr("to", s.fullJid));
      }
    }
  }

  /**
   * The address a message of this session goes out under: the identity it was sent from when the
   * sender owns it and it is not revealed, else the sender's own address.
   */
  static String from(XmppServer server, Session session, XmlElement message) {
    State state = state(server);
    synchronized (state) {
      Identity identity = own(state, session, message.attr("from"));
      return identity != null && !identity.revealed ? identity.jid : session.bareJid;
    }
  }

  /** The owner of an identity address (where a message to it is delivered), or the address itself. */
  static String owner(XmppServer server, String to) {
    State state = state(server);
    synchronized (state) {
      Identity identity = to == null ? null : state.identities.get(XmppServer.bare(to));
      return identity != null ? identity.owner : to;
    }
  }

  /**
   * A vCard set sent from one of the session's own identities (the name the owner gave it, which
   * ConnectionListener.saveVCard sends): kept as that identity's vCard, which the other side asks
   * for. Returns whether it was one.
   */
  static boolean vCard(XmppServer server, Session session, XmlElement iq, XmlElement card) {
    if (!"set".equals(iq.attr("type"))) {
      return false;
    }
    State state = state(server);
    Identity identity;
    synchronized (state) {
      identity = own(state, session, iq.attr("from"));
    }
    if (identity == null) {
      return false;
    }
    server.vCards.put(identity.jid, card.copy());
    session.send(session.result(iq));
    return true;
  }

  /**
   * A subscription presence sent from one of the session's identities (what ConnectionListener.sendSubscription
   * sends, from the identity's chat, to the identity's other user): it goes to that user under the identity, marked
   * as anonymous as the app reads it (SubscriptionRequest: anonymous, anonymous_open, and the owner once revealed),
   * and a request stays pending in the other user's roster under the identity. Returns whether it was one.
   */
  static boolean presence(XmppServer server, Session session, XmlElement presence) {
    State state = state(server);
    XmlElement routed;
    synchronized (state) {
      Identity identity = own(state, session, presence.attr("from"));
      if (identity == null) {
        return false;
      }
      routed = presence.copy().attr("from", identity.jid).attr("anonymous", "1")
          .attr("anonymous_open", identity.revealed ? "1" : "0");
      if (identity.revealed) {
        routed.attr("owner", identity.owner);
      }
      java.util.Map<String, XmppServer.RosterItem> theirs = server.rosters.get(XmppServer.bare(presence.attr("to")));
      if ("subscribe".equals(presence.attr("type")) && theirs != null) {
        theirs.computeIfAbsent(identity.jid, XmppServer.RosterItem::new).pendingIn = true;
      }
    }
    for (Session s : server.sessionsOf(XmppServer.bare(presence.attr("to")))) {
      s.send(routed);
    }
    return true;
  }

  private static Identity own(State state, Session session, String from) {
    Identity identity = from == null ? null : state.identities.get(XmppServer.bare(from));
    return identity != null && identity.owner.equals(session.bareJid) ? identity : null;
  }

  private static void item(XmlElement parent, Identity identity, String name) {
    XmlElement item = parent.add("item", NS).attr("jid", identity.jid).attr("owner", identity.owner)
        .attr("chat", identity.chat.substring(0, identity.chat.indexOf('@'))).attr("anonymous", "1")
        .attr("anonymous_open", identity.revealed ? "1" : "0");
    if (name != null) {
      item.attr("name", name);
    }
  }

  private static String realName(XmppServer server, String owner) {
    XmlElement card = server.vCards.get(owner);
    String name = card != null ? card.childText("NICKNAME") : null;
    if (name == null || name.isEmpty()) {
      name = card != null ? card.childText("FN") : null;
    }
    return name == null || name.isEmpty() ? owner.substring(0, owner.indexOf('@')) : name;
  }
}
