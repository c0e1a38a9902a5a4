package stubs.xmpp;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The people part of the replacement server: the user directory that the app searches
 * (jabber:iq:search at chat.service.example, by phone, login or nick, answered in the simple
 * item form), unique logins (a vCard LOGIN that another user holds is refused with a conflict),
 * the contacts each user refused (after an "unsubscribed" presence their messages are no longer
 * delivered to that user, until a "subscribed" lifts it) and spam reports. It works on the
 * server's own users, rosters and vCards.
 */
final class People {

  static final String SEARCH_SERVICE = "chat.service.example";
  static final String SEARCH = "jabber:iq:search";

  private final XmppServer server;
  /** bare jid -> the contacts the user refused. */
  final Map<String, Set<String>> refused = new ConcurrentHashMap<>();
  /** Spam reports: reporter bare jid -> reported jid -> spam (true) or not spam (false). */
  final Map<String, Map<String, Boolean>> spamReports = new ConcurrentHashMap<>();

  People(XmppServer server) {
    this.server = server;
  }

  static boolean isSearch(XmlElement iq) {
    XmlElement payload = iq.first();
    return payload != null && SEARCH.equals(payload.namespace) && SEARCH_SERVICE.equals(iq.attr("to"));
  }

  /** A simple search: each child names a field (phone, login, nick, max); each user matching a value is one item. */
  void search(Session session, XmlElement iq) {
    // The IQ's type is never read here, so a get is answered with a search just like a set. Under
    // XEP-0055 a get asks the service for its search fields instead.
    XmlElement query = iq.first();
    int max = Integer.MAX_VALUE;
    for (XmlElement field : query.children) {
      if (field.name.equals("max")) {
        max = Integer.parseInt(field.text.trim());
      }
    }
    XmlElement reply = session.result(iq);
    XmlElement answer = reply.add("query", SEARCH);
    int found = 0;
    for (String user : server.rosters.keySet()) {
      if (found >= max) {
        break;
      }
      String phone = server.phones.getOrDefault(user, "");
      XmlElement card = server.vCards.get(user);
      String login = card == null ? null : card.childText("LOGIN");
      String nick = card == null ? null : card.childText("NICKNAME");
      boolean match = false;
      for (XmlElement field : query.children) {
        String value = field.text.trim();
        switch (field.name) {
          case "phone":
            match |= digits(value).length() > 0 && digits(value).equals(digits(phone));
            break;
          case "login":
            match |= !plain(value).isEmpty() && plain(value).equalsIgnoreCase(plain(login));
            break;
          case "nick":
            match |= nick != null && !value.isEmpty() && nick.toLowerCase().contains(value.toLowerCase());
            break;
          default:
            break;
        }
      }
      if (match) {
        found++;
        XmlElement item = answer.add("item", null).attr("jid", user);
        item.add("phone", null).text(phone);
        if (nick != null) {
          item.add("nick", null).text(nick);
        }
        // the user's login, or the account's number where the user chose none
        item.add("login", null).text(plain(login).isEmpty() ? user.substring(0, user.indexOf('@')) : plain(login));
      }
    }
    session.send(reply);
  }

  private static String digits(String phone) {
    return phone.replaceAll("[^0-9]", "");
  }

  /**
   * The user's vCard after a set: the app sends only the fields it changes (a name, a LOGIN, a BIO,
   * a PHOTO), so each field sent replaces the stored one; a PHOTO with an empty BINVAL removes the
   * photo, and a LOGIN is kept without its leading '@'.
   */
  XmlElement merged(String owner, XmlElement set) {
    XmlElement stored = server.vCards.get(owner);
    XmlElement card = stored == null ? new XmlElement("vCard", "vcard-temp") : stored.copy();
    for (XmlElement field : set.children) {
      card.children.removeIf(old -> old.name.equals(field.name));
      XmlElement binval = field.name.equals("PHOTO") ? field.child("BINVAL", null) : null;
      if (field.name.equals("LOGIN")) {
        // the edit screen sends the login as the user sees it ("@ann"); it is kept as the login (ann)
        card.add(field.copy().text(plain(field.text)));
      } else if (binval == null || !binval.text.trim().isEmpty()) {
        card.add(field.copy());
      }
    }
    return card;
  }

  /**
   * The vCard the server answers for a user: the one the user stored, or an empty one, with the
   * account's address (JABBERID) and phone (TEL) where the user stored none.
   */
  XmlElement served(String owner) {
    XmlElement stored = server.vCards.get(owner);
    XmlElement card = stored != null ? stored.copy() : new XmlElement("vCard", "vcard-temp");
    if (server.rosters.containsKey(owner) && owner.indexOf('@') > 0) {
      if (card.child("JABBERID", null) == null) {
        card.add("JABBERID", null).text(owner);
      }
      if (card.child("TEL", null) == null && server.phones.containsKey(owner)) {
        card.add("TEL", null).text(server.phones.get(owner));
      }
    }
    return card;
  }

  /** Whether the vCard's LOGIN is held by another user's vCard. */
  boolean loginTaken(String owner, XmlElement vCard) {
    String login = plain(vCard.childText("LOGIN"));
    if (login.isEmpty()) {
      return false;
    }
    for (Map.Entry<String, XmlElement> other : server.vCards.entrySet()) {
      if (!other.getKey().equals(owner) && login.equalsIgnoreCase(plain(other.getValue().childText("LOGIN")))) {
        return true;
      }
    }
    return false;
  }

  /** A login as typed ("@ann") or stored ("ann"). */
  private static String plain(String login) {
    return login == null ? "" : login.trim().replaceFirst("^@", "");
  }

  /**
   * A presence from a user to a contact: "unsubscribed" refuses the contact, "subscribed" takes it
   * back; "spam" and "not_spam" are the user's report on the contact.
   */
  void presence(String from, String to, String type) {
    if ("spam".equals(type) || "not_spam".equals(type)) {
      spamReports.computeIfAbsent(from, k -> new ConcurrentHashMap<>()).put(to, "spam".equals(type));
    } else if ("unsubscribed".equals(type)) {
      refused.computeIfAbsent(from, k -> ConcurrentHashMap.newKeySet()).add(to);
    } else if ("subscribed".equals(type)) {
      Set<String> mine = refused.get(from);
      if (mine != null) {
        mine.remove(to);
      }
    }
  }

  /** Whether the recipient refused the sender. */
  boolean refuses(String recipient, String sender) {
    Set<String> theirs = refused.get(recipient);
    return theirs != null && theirs.contains(sender);
  }
}
