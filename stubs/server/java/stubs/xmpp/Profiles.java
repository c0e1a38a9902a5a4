package stubs.xmpp;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * The replacement server's side of the users' profiles, written from what the app sends and reads:
 * <ul>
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

  /**
   * A user the server knows (an account with a roster), with the name (NICKNAME, FN) and the login, if
   * any, in the vCard the user stored, as the user's own app would have left them; returns the bare jid.
   */
  public static String user(XmppServer server, String phone, String nick, String login) {
    String jid = server.jidOf(phone);
    server.rosters.computeIfAbsent(jid, k -> new java.util.concurrent.ConcurrentHashMap<>());
    XmlElement card = new XmlElement("vCard", VCARD);
    card.add("NICKNAME", null).text(nick);
    card.add("FN", null).text(nick);
    if (login != null) {
      card.add("LOGIN", null).text(login);
    }
    server.vCards.put(jid, card);
    return jid;
  }

  /** The user's stored vCard gets a photo (PHOTO with TYPE and BINVAL), as a vCard set from the user's app leaves it. */
  public static void photo(XmppServer server, String bareJid, byte[] image) {
    XmlElement set = new XmlElement("vCard", VCARD);
    XmlElement photo = set.add("PHOTO", null);
    photo.add("TYPE", null).text("image/png");
    photo.add("BINVAL", null).text(java.util.Base64.getEncoder().encodeToString(image));
    server.vCards.put(bareJid, server.people.merged(bareJid, set));
  }

  /** Both users' rosters hold each other, subscribed both ways (as two accepted requests leave them). */
  public static void befriend(XmppServer server, String a, String b) {
    for (String[] pair : new String[][] {{a, b}, {b, a}}) {
      XmppServer.RosterItem item = new XmppServer.RosterItem(pair[1]);
      item.subscription = "both";
      server.rosters.get(pair[0]).put(pair[1], item);
    }
  }

  /** The subscription of contact in owner's roster on the server, or null where the roster lacks it. */
  public static String subscription(XmppServer server, String owner, String contact) {
    XmppServer.RosterItem item = server.rosters.getOrDefault(owner, Collections.emptyMap()).get(contact);
    return item == null ? null : item.subscription;
  }

  /** The name owner gave contact in the roster on the server, or null. */
  public static String rosterName(XmppServer server, String owner, String contact) {
    XmppServer.RosterItem item = server.rosters.getOrDefault(owner, Collections.emptyMap()).get(contact);
    return item == null ? null : item.name;
  }

  /** Whether the user refused (blocked) the contact (People). */
  public static boolean refuses(XmppServer server, String user, String contact) {
    return server.people.refuses(user, contact);
  }

  /** A user's card as the server answers it (People). */
  static XmlElement card(XmppServer server, String owner) {
    return server.people.served(owner);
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
