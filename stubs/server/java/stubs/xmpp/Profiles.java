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
