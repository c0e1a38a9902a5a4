package stubs.xmpp;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The replacement server's side of the users' profiles, written from what the app sends and reads:
 * <ul>
 * <li>vCards (vcard-temp): each account's card names its address (JABBERID, which the app reads as
 * its own jid); a user's set changes the fields it carries and keeps the others (the app stores one
 * field at a time: the names, then LOGIN, then the photo). A LOGIN that another user's card holds
 * is refused (conflict): the app's @username check.</li>
 * <li>the login lookup (insub:login): {@code <login>name</login>} is answered with
 * {@code <item login='name'>jid</item>} for the user whose LOGIN is that name (with or without its
 * '@'), or an empty query.</li>
 * </ul>
 */
public final class Profiles {

  static final String VCARD = "vcard-temp";
  static final String LOGIN = "insub:login";

  private Profiles() {
  }

  /** The push entries (device tokens and chats) the server keeps for a user (AccountSettings). */
  public static Set<String> pushTokens(XmppServer server, String bareJid) {
    return server.account.push.getOrDefault(bareJid, Collections.emptyMap()).keySet();
  }

  /** The value of a field of the card the server keeps for a user ("N/GIVEN" for a part), or null. */
  public static String field(XmppServer server, String bareJid, String field) {
    XmlElement e = server.vCards.get(bareJid);
    for (String part : field.split("/")) {
      e = e == null ? null : e.child(part, null);
    }
    return e == null ? null : e.text;
  }

  /** A user's card: the one stored, or the account's own with its address. */
  static XmlElement card(XmppServer server, String owner) {
    XmlElement card = server.vCards.get(owner);
    if (card == null) {
      card = new XmlElement("vCard", VCARD);
      if (server.rosters.containsKey(owner)) {
        card.add("JABBERID", VCARD).text(owner);
      }
    }
    return card;
  }

  static void vCard(XmppServer server, Session session, XmlElement iq, XmlElement payload, String owner) throws IOException {
    if (!"set".equals(iq.attr("type"))) {
      session.send(session.result(iq).add(card(server, owner).copy()));
      return;
    }
    if (!owner.equals(session.bareJid)) {
      session.error(iq, "auth", "forbidden");
      return;
    }
    String login = payload.childText("LOGIN");
    if (login != null && !login.isEmpty() && holderOf(server, login) != null && !owner.equals(holderOf(server, login))) {
      session.error(iq, "cancel", "conflict");
      return;
    }
    synchronized (server.vCards) {
      XmlElement card = card(server, owner).copy();
      for (XmlElement field : payload.children) {
        card.children.removeIf(old -> old.name.equals(field.name));
        card.children.add(field.copy());
      }
      server.vCards.put(owner, card);
    }
    session.send(session.result(iq));
  }

  /** The user whose card holds this LOGIN (compared without its '@'), or null. */
  static String holderOf(XmppServer server, String login) {
    String name = strip(login);
    for (Map.Entry<String, XmlElement> e : server.vCards.entrySet()) {
      String held = e.getValue().childText("LOGIN");
      if (held != null && strip(held).equalsIgnoreCase(name)) {
        return e.getKey();
      }
    }
    return null;
  }

  private static String strip(String login) {
    return login.startsWith("@") ? login.substring(1) : login;
  }

  static void login(XmppServer server, Session session, XmlElement iq, XmlElement query) throws IOException {
    String login = query.childText("login");
    XmlElement reply = session.result(iq);
    XmlElement answer = reply.add("query", LOGIN);
    String jid = login == null ? null : holderOf(server, login);
    if (jid != null) {
      answer.add("item", LOGIN).attr("login", login).text(jid);
    }
    session.send(reply);
  }
}
