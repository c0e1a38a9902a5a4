package stubs.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finding rooms and managing their members, the part of the replacement XMPP server that the discover,
 * group-profile and invite paths use (written from what the app sends):
 * <ul>
 * <li>muc#search (SearchQuery to the MUC service: subject, tag, type, offset, limit, lat, lon, distance,
 * search_id) is answered as the app reads it, a disco#items query with a search_id and one item per public
 * room (name, description, type, access, is_geo, lat, lon, members_count, avatar_hash, tags). Without a
 * name to look for, only rooms with a place within the distance (metres; 30 km when none is given) of the
 * point asked about, or else of the asker's last place (Nearby), are listed; rooms are given nearest
 * first, a page at a time.</li>
 * <li>muc#searchtag lists the tags of public rooms (near the asker's last place, when known) that start with
 * the given text, the most used first;
 * muc#addtag (to a room, its owner only) gives the room a tag.</li>
 * <li>muc#members (to a room) lists its members (affiliation, role, jid, nick), paged by after (how many
 * were had already) and max; muc#admin set with an item of role none (the member named by nick or jid; the
 * owner or an admin only) takes the member out of the room.</li>
 * </ul>
 * It holds real state: each room's tags, kept with the room; members are the rooms' own (MucService).
 */
public final class Discovery {

  static final String SEARCH = "http://jabber.org/protocol/muc#search";
  static final String SEARCH_TAG = "http://jabber.org/protocol/muc#searchtag";
  static final String ADD_TAG = "http://jabber.org/protocol/muc#addtag";
  static final String MEMBERS = "http://jabber.org/protocol/muc#members";
  static final String ADMIN = "http://jabber.org/protocol/muc#admin";
  static final String ITEMS = "http://jabber.org/protocol/disco#items";
  static final String CONFERENCE = "jabber:x:conference";
  /** The distance (metres) searched around a point when the app names none. */
  static final int DEFAULT_DISTANCE = 30_000;

  /** room -> its tags; weak, so a room of a server that is gone takes its tags along. */
  private static final Map<MucService.Room, Set<String>> TAGS = Collections.synchronizedMap(new WeakHashMap<>());

  private Discovery() {
  }

  static boolean handles(String namespace) {
    return SEARCH.equals(namespace) || SEARCH_TAG.equals(namespace) || ADD_TAG.equals(namespace)
        || MEMBERS.equals(namespace) || ADMIN.equals(namespace);
  }

  /** The user's affiliation with the room (owner, member, ...), or null when the user is not in it. */
  public static String affiliation(XmppServer server, String roomJid, String user) {
    MucService.Room room = server.muc.rooms.get(roomJid);
    return room == null ? null : room.affiliations.get(user);
  }

  static Set<String> tags(MucService.Room room) {
    return TAGS.computeIfAbsent(room, r -> ConcurrentHashMap.newKeySet());
  }

  /** An IQ of one of these namespaces to the MUC service or one of its rooms (from: the asking session). */
  static void handle(XmppServer server, Session from, XmlElement iq, XmlElement query) {
    String type = iq.attr("type");
    if ("result".equals(type) || "error".equals(type)) {
      return;
    }
    switch (query.namespace) {
      case SEARCH:
        search(server, from, iq, query);
        return;
      case SEARCH_TAG:
        searchTags(server, from, iq, query);
        return;
      default:
        break;
    }
    MucService.Room room = server.muc.rooms.get(XmppServer.bare(iq.attr("to")));
    if (room == null) {
      from.error(iq, "cancel", "item-not-found");
      return;
    }
    switch (query.namespace) {
      case ADD_TAG:
        String tag = query.childText("tag");
        if (!from.bareJid.equals(room.owner)) {
          from.error(iq, "auth", "forbidden");
        } else if (tag == null || tag.trim().isEmpty()) {
          from.error(iq, "modify", "bad-request");
        } else {
          tags(room).add(tag.trim());
          from.send(from.result(iq));
        }
        return;
      case MEMBERS:
        members(server, from, iq, query, room);
        return;
      default:
        revoke(server, from, iq, query, room);
    }
  }

  // ---- room search ----

  private static void search(XmppServer server, Session from, XmlElement iq, XmlElement query) {
    String subject = query.attr("subject") == null ? "" : query.attr("subject").trim();
    String tag = query.attr("tag") == null ? "" : query.attr("tag").trim();
    String kind = query.attr("type");
    double[] center = null;
    if (query.attr("lat") != null && query.attr("lon") != null) {
      center = new double[] {number(query.attr("lat")), number(query.attr("lon"))};
    } else {
      Nearby.Place place = Nearby.placeOf(server, from.bareJid);
      if (place != null) {
        center = new double[] {place.lat, place.lon};
      }
    }
    int distance = number(query.attr("distance"), DEFAULT_DISTANCE);
    List<MucService.Room> found = new ArrayList<>();
    Map<MucService.Room, Double> away = new LinkedHashMap<>();
    for (MucService.Room room : server.muc.rooms.values()) {
      if (!"public".equals(room.attributes.get("access")) || "1".equals(room.attributes.get("is_folder"))
          || kind != null && !kind.equals(room.kind) || !tag.isEmpty() && !hasTag(room, tag)
          || !subject.isEmpty() && !named(room, subject)) {
        continue;
      }
      Double metres = center == null || !"1".equals(room.attributes.get("is_geo")) ? null
          : Nearby.metres(center[0], center[1], number(room.attributes.get("lat")), number(room.attributes.get("lon")));
      // without a name to look for, only rooms near the point are listed (a tag alone, with no point known, lists them all)
      if (subject.isEmpty() && (center != null || tag.isEmpty()) && (metres == null || metres > distance)) {
        continue;
      }
      away.put(room, metres);
      found.add(room);
    }
    found.sort(Comparator.comparing((MucService.Room r) -> away.get(r) == null ? Double.MAX_VALUE : away.get(r))
        .thenComparing(r -> r.name == null ? r.jid : r.name));
    int offset = number(query.attr("offset"), 0);
    int limit = number(query.attr("limit"), 50);
    String searchId = query.attr("search_id") != null ? query.attr("search_id")
        : Integer.toHexString((subject + "|" + tag + "|" + kind + "|" + distance + "|"
            + (center == null ? "" : center[0] + "," + center[1])).hashCode());
    XmlElement reply = from.result(iq);
    XmlElement answer = reply.add("query", ITEMS).attr("search_id", searchId);
    for (MucService.Room room : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
      XmlElement item = answer.add("item", ITEMS).attr("jid", room.jid).attr("name", room.name)
          .attr("description", room.attributes.get("description")).attr("type", room.kind)
          .attr("access", room.attributes.get("access")).attr("is_geo", room.attributes.get("is_geo"))
          .attr("lat", room.attributes.get("lat")).attr("lon", room.attributes.get("lon"))
          .attr("avatar_hash", room.attributes.get("avatar_hash"))
          .attr("members_count", String.valueOf(room.affiliations.size()));
      if (away.get(room) != null) {
        item.attr("distance", String.valueOf(Math.round(away.get(room))));
      }
      XmlElement list = item.add("tags", ITEMS);
      for (String t : tags(room)) {
        list.add("tag", ITEMS).text(t);
      }
    }
    from.send(reply);
  }

  private static boolean hasTag(MucService.Room room, String tag) {
    for (String t : tags(room)) {
      if (t.equalsIgnoreCase(tag)) {
        return true;
      }
    }
    return false;
  }

  /** The name looked for is part of the room's name or login; "@x" names the login (or service) x. */
  private static boolean named(MucService.Room room, String subject) {
    String login = room.attributes.get("login");
    if (subject.startsWith("@")) {
      String wanted = subject.substring(1).toLowerCase(Locale.ROOT);
      return wanted.equalsIgnoreCase(login) || room.jid.endsWith("@" + wanted);
    }
    String wanted = subject.toLowerCase(Locale.ROOT);
    return room.name != null && room.name.toLowerCase(Locale.ROOT).contains(wanted)
        || login != null && login.toLowerCase(Locale.ROOT).contains(wanted);
  }

  private static void searchTags(XmppServer server, Session from, XmlElement iq, XmlElement query) {
    String start = query.attr("tag") == null ? "" : query.attr("tag").trim().toLowerCase(Locale.ROOT);
    Map<String, Integer> uses = new LinkedHashMap<>();
    Nearby.Place place = Nearby.placeOf(server, from.bareJid);
    for (MucService.Room room : server.muc.rooms.values()) {
      // with the asker's place known, the tags of the rooms near it
      boolean near = place == null || "1".equals(room.attributes.get("is_geo")) && Nearby.metres(place.lat, place.lon,
          number(room.attributes.get("lat")), number(room.attributes.get("lon"))) <= DEFAULT_DISTANCE;
      if ("public".equals(room.attributes.get("access")) && near) {
        for (String t : tags(room)) {
          if (t.toLowerCase(Locale.ROOT).startsWith(start)) {
            uses.merge(t, 1, Integer::sum);
          }
        }
      }
    }
    List<String> tags = new ArrayList<>(uses.keySet());
    tags.sort(Comparator.comparing((String t) -> -uses.get(t)).thenComparing(t -> t));
    int offset = number(query.attr("offset"), 0);
    int limit = number(query.attr("limit"), 10);
    XmlElement reply = from.result(iq);
    XmlElement list = reply.add("query", SEARCH_TAG).add("tags", SEARCH_TAG);
    for (String t : tags.subList(Math.min(offset, tags.size()), Math.min(offset + limit, tags.size()))) {
      list.add("tag", SEARCH_TAG).text(t);
    }
    from.send(reply);
  }

  // ---- members ----

  private static void members(XmppServer server, Session from, XmlElement iq, XmlElement query, MucService.Room room) {
    if (!room.affiliations.containsKey(from.bareJid) && !"public".equals(room.attributes.get("access"))) {
      from.error(iq, "auth", "forbidden");
      return;
    }
    List<String> members = new ArrayList<>(room.affiliations.keySet());
    // the owner first, then the others by address
    members.sort(Comparator.comparing((String m) -> !m.equals(room.owner)).thenComparing(m -> m));
    int after = number(query.childText("after"), 0);
    int max = number(query.childText("max"), 50);
    XmlElement reply = from.result(iq);
    XmlElement answer = reply.add("query", MEMBERS);
    for (String member : members.subList(Math.min(after, members.size()), Math.min(after + max, members.size()))) {
      String affiliation = room.affiliations.get(member);
      answer.add("item", MEMBERS).attr("affiliation", affiliation)
          .attr("role", "owner".equals(affiliation) || "admin".equals(affiliation) ? "moderator" : "participant")
          .attr("jid", member).attr("nick", member.substring(0, member.indexOf('@')));
    }
    from.send(reply);
  }

  /** muc#admin set, role none: the member leaves the room for good and is told so. */
  private static void revoke(XmppServer server, Session from, XmlElement iq, XmlElement query, MucService.Room room) {
    String mine = room.affiliations.get(from.bareJid);
    if (!"set".equals(iq.attr("type")) || !("owner".equals(mine) || "admin".equals(mine))) {
      from.error(iq, "auth", "forbidden");
      return;
    }
    XmlElement item = query.child("item", null);
    String named = item == null ? null : item.attr("jid") != null ? item.attr("jid") : item.attr("nick");
    String member = named == null ? null : XmppServer.bare(named);
    if (member == null || !"none".equals(item.attr("role")) || !room.affiliations.containsKey(member)
        || member.equals(room.owner)) {
      from.error(iq, "modify", "not-acceptable");
      return;
    }
    server.muc.affiliate(room, member, null);
    room.occupants.values().removeIf(full -> XmppServer.bare(full).equals(member));
    for (Session s : server.sessionsOf(member)) {
      XmlElement gone = new XmlElement("presence", XmppServer.CLIENT).attr("from", room.jid + "/" + member.substring(0, member.indexOf('@')))
          .attr("to", s.fullJid).attr("type", "unavailable");
      XmlElement x = gone.add("x", MucService.MUC_USER);
      x.add("item", MucService.MUC_USER).attr("affiliation", "none").attr("role", "none").attr("jid", s.fullJid);
      x.add("status", MucService.MUC_USER).attr("code", "307");
      s.send(gone);
    }
    from.send(from.result(iq));
  }

  private static int number(String text, int otherwise) {
    try {
      return text == null ? otherwise : Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return otherwise;
    }
  }

  private static double number(String text) {
    try {
      return text == null ? 0 : Double.parseDouble(text);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
