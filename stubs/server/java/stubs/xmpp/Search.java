package stubs.xmpp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The global search of the replacement XMPP server, as the app's search screen asks it (written from what the
 * app sends): users by name or login (jabber:iq:search in Smack's simple form: nick / login elements, to the
 * user directory; the names and logins are those of the users' stored vCards), rooms by name, by "@login" or by tag
 * (muc#search to the MUC service, answered as disco#items with the room's attributes and tags, paged by offset
 * and limit under a search_id), tag suggestions (muc#searchtag: the tags of the rooms that start with the typed
 * text) and a channel owner's tags (muc#addtag to the room). Rooms found are the public ones and those the
 * asking user belongs to. It keeps real state: the rooms' tags, and each search's results by its id.
 */
final class Search {

  static final String USER_SEARCH = "jabber:iq:search";
  static final String ROOM_SEARCH = "http://jabber.org/protocol/muc#search";
  static final String TAG_SEARCH = "http://jabber.org/protocol/muc#searchtag";
  static final String ADD_TAG = "http://jabber.org/protocol/muc#addtag";
  static final String ITEMS = "http://jabber.org/protocol/disco#items";

  /** room jid -> its tags, in the order they were added. */
  final Map<String, Set<String>> tags = new ConcurrentHashMap<>();
  /** search_id -> the rooms that search found, to page through. */
  private final Map<String, List<String>> searches = new ConcurrentHashMap<>();

  private final XmppServer server;

  Search(XmppServer server) {
    this.server = server;
  }

  static boolean handles(XmlElement payload) {
    if (payload == null) {
      return false;
    }
    String ns = payload.namespace;
    return USER_SEARCH.equals(ns) || ROOM_SEARCH.equals(ns) || TAG_SEARCH.equals(ns) || ADD_TAG.equals(ns);
  }

  void handle(Session from, XmlElement iq, XmlElement payload) {
    String type = iq.attr("type");
    if ("result".equals(type) || "error".equals(type)) {
      return;
    }
    switch (payload.namespace) {
      case USER_SEARCH:
        users(from, iq, payload);
        break;
      case ROOM_SEARCH:
        rooms(from, iq, payload);
        break;
      case TAG_SEARCH:
        tagSuggestions(from, iq, payload);
        break;
      default:
        addTag(from, iq, payload);
    }
  }

  // ---- users ----

  /**
   * Smack's simple search form as the app sends it: nick, login and max elements; each given one must match (a
   * part of the name, the start of the login). Answered in the same simple form: an item per user with its jid
   * and the nick and login elements.
   */
  private void users(Session from, XmlElement iq, XmlElement query) {
    String nick = lower(query.childText("nick"));
    String login = lower(query.childText("login"));
    login = login != null && login.startsWith("@") ? login.substring(1) : login;
    int max = number(query.childText("max"), Integer.MAX_VALUE);
    XmlElement reply = from.result(iq);
    XmlElement answer = reply.add("query", USER_SEARCH);
    int found = 0;
    for (Map.Entry<String, XmlElement> card : server.vCards.entrySet()) {
      if (found >= max) {
        break;
      }
      String name = name(card.getValue());
      String userLogin = card.getValue().childText("LOGIN");
      userLogin = userLogin == null ? null : userLogin.startsWith("@") ? userLogin.substring(1) : userLogin;
      boolean byNick = nick != null && !nick.isEmpty() && name != null && name.toLowerCase(Locale.ROOT).contains(nick);
      boolean byLogin = login != null && !login.isEmpty() && userLogin != null && userLogin.toLowerCase(Locale.ROOT).startsWith(login);
      if (!byNick && !byLogin) {
        continue;
      }
      XmlElement item = new XmlElement("item", USER_SEARCH).attr("jid", card.getKey());
      if (name != null) {
        item.add("nick", USER_SEARCH).text(name);
      }
      if (userLogin != null) {
        item.add("login", USER_SEARCH).text(userLogin);
      }
      answer.add(item);
      found++;
    }
    from.send(reply);
  }

  private static String lower(String value) {
    return value == null ? null : value.trim().toLowerCase(Locale.ROOT);
  }

  /** The name a vCard gives: its nickname, else its formatted name, else given and family names. */
  private static String name(XmlElement card) {
    String nick = card.childText("NICKNAME");
    if (nick != null && !nick.trim().isEmpty()) {
      return nick.trim();
    }
    String fn = card.childText("FN");
    if (fn != null && !fn.trim().isEmpty()) {
      return fn.trim();
    }
    XmlElement n = card.child("N", null);
    if (n == null) {
      return null;
    }
    String given = n.childText("GIVEN");
    String family = n.childText("FAMILY");
    String full = ((given == null ? "" : given) + " " + (family == null ? "" : family)).trim();
    return full.isEmpty() ? null : full;
  }

  // ---- rooms ----

  /** subject: a part of the name, or "@" and the start of the room's login; tag: one of its tags; type: group or channel. */
  private void rooms(Session from, XmlElement iq, XmlElement query) {
    int offset = number(query.attr("offset"), 0);
    int limit = number(query.attr("limit"), 20);
    String searchId = query.attr("search_id");
    List<String> found = searchId == null ? null : searches.get(searchId);
    if (found == null) {
      found = match(from, query);
      searchId = UUID.randomUUID().toString();
      searches.put(searchId, found);
    }
    XmlElement reply = from.result(iq);
    XmlElement answer = reply.add("query", ITEMS).attr("search_id", searchId);
    for (int i = offset; i < found.size() && i < offset + limit; i++) {
      MucService.Room room = server.muc.rooms.get(found.get(i));
      if (room != null) {
        answer.add(item(room));
      }
    }
    from.send(reply);
  }

  private List<String> match(Session from, XmlElement query) {
    String subject = query.attr("subject") == null ? "" : query.attr("subject").trim().toLowerCase(Locale.ROOT);
    String tag = query.attr("tag") == null ? null : strip(query.attr("tag"));
    String kind = query.attr("type");
    List<String> found = new ArrayList<>();
    for (MucService.Room room : server.muc.rooms.values()) {
      if (!"public".equals(room.attributes.get("access")) && !room.affiliations.containsKey(from.bareJid)) {
        continue;
      }
      if (kind != null && !kind.equals(room.kind)) {
        continue;
      }
      if (tag != null && !tag.isEmpty() && !hasTag(room, tag)) {
        continue;
      }
      if (!subject.isEmpty()) {
        String login = room.attributes.get("login");
        boolean matches = subject.startsWith("@")
            ? login != null && login.toLowerCase(Locale.ROOT).startsWith(subject.substring(1))
            : room.name != null && room.name.toLowerCase(Locale.ROOT).contains(subject);
        if (!matches) {
          continue;
        }
      }
      if (subject.isEmpty() && (tag == null || tag.isEmpty())) {
        continue;
      }
      found.add(room.jid);
    }
    return found;
  }

  private boolean hasTag(MucService.Room room, String tag) {
    for (String t : tags.getOrDefault(room.jid, Set.of())) {
      if (t.equalsIgnoreCase(tag)) {
        return true;
      }
    }
    return false;
  }

  private XmlElement item(MucService.Room room) {
    XmlElement item = new XmlElement("item", ITEMS).attr("jid", room.jid).attr("name", room.name)
        .attr("type", room.kind).attr("access", room.attributes.get("access"))
        .attr("description", room.attributes.get("description")).attr("is_geo", room.attributes.get("is_geo"))
        .attr("lat", room.attributes.get("lat")).attr("lon", room.attributes.get("lon"))
        .attr("avatar_hash", room.attributes.get("avatar_hash"))
        .attr("members_count", String.valueOf(room.affiliations.size()));
    Set<String> roomTags = tags.get(room.jid);
    if (roomTags != null && !roomTags.isEmpty()) {
      XmlElement list = item.add("tags", ITEMS);
      for (String t : roomTags) {
        list.add("tag", ITEMS).text(t);
      }
    }
    return item;
  }

  // ---- tags ----

  /** The tags of the rooms the user may find that start with the typed text, each once, paged. */
  private void tagSuggestions(Session from, XmlElement iq, XmlElement query) {
    String start = query.attr("tag") == null ? "" : strip(query.attr("tag")).toLowerCase(Locale.ROOT);
    int offset = number(query.attr("offset"), 0);
    int limit = number(query.attr("limit"), 20);
    Set<String> all = new LinkedHashSet<>();
    for (MucService.Room room : server.muc.rooms.values()) {
      if (!"public".equals(room.attributes.get("access")) && !room.affiliations.containsKey(from.bareJid)) {
        continue;
      }
      for (String t : tags.getOrDefault(room.jid, Set.of())) {
        if (t.toLowerCase(Locale.ROOT).startsWith(start)) {
          all.add(t);
        }
      }
    }
    XmlElement reply = from.result(iq);
    XmlElement list = reply.add("query", TAG_SEARCH).add("tags", TAG_SEARCH);
    int i = 0;
    for (String t : all) {
      if (i >= offset && i < offset + limit) {
        list.add("tag", TAG_SEARCH).text(t);
      }
      i++;
    }
    from.send(reply);
  }

  /** A tag given to a room by its owner. */
  private void addTag(Session from, XmlElement iq, XmlElement query) {
    MucService.Room room = server.muc.rooms.get(XmppServer.bare(iq.attr("to")));
    String tag = query.childText("tag");
    if (room == null) {
      from.error(iq, "cancel", "item-not-found");
      return;
    }
    if (!from.bareJid.equals(room.owner)) {
      from.error(iq, "auth", "forbidden");
      return;
    }
    if (tag == null || strip(tag).isEmpty()) {
      from.error(iq, "modify", "bad-request");
      return;
    }
    tags.computeIfAbsent(room.jid, k -> new LinkedHashSet<>()).add(strip(tag));
    from.send(from.result(iq));
  }

  private static String strip(String tag) {
    String t = tag.trim();
    return t.startsWith("#") ? t.substring(1) : t;
  }

  private static int number(String value, int otherwise) {
    try {
      return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    } catch (NumberFormatException e) {
      return otherwise;
    }
  }
}
