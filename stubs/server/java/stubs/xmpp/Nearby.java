package stubs.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The nearby part of the replacement XMPP server, in the app's own namespace insub:nearby (written from
 * what the app sends: NearbyIq). A set with a device element registers the device (its id and language);
 * a set with a location element (lat, lon) keeps it as the user's last place; a get to the nearby service
 * with members_count is answered with the number of users whose last place is near the asker's; a get to
 * the Near chat with members (after: how many were had already, max) lists those users, nearest first,
 * as MUC items (jid, nick). It holds real state: each user's device and last place, kept per server.
 */
public final class Nearby {

  static final String NS = "insub:nearby";
  /** How far (metres) another user's last place may be from the asker's to count as near. */
  static final double NEAR_METRES = 10_000;

  /** One user's last place. */
  public static final class Place {
    public final double lat;
    public final double lon;

    Place(double lat, double lon) {
      this.lat = lat;
      this.lon = lon;
    }
  }

  /** server -> (bare jid -> last place); weak, so a stopped server takes its places along. */
  private static final Map<XmppServer, Map<String, Place>> PLACES = Collections.synchronizedMap(new WeakHashMap<>());
  /** server -> (bare jid -> device id). */
  private static final Map<XmppServer, Map<String, String>> DEVICES = Collections.synchronizedMap(new WeakHashMap<>());

  private Nearby() {
  }

  static Map<String, Place> places(XmppServer server) {
    return PLACES.computeIfAbsent(server, s -> new ConcurrentHashMap<>());
  }

  /** The user's last reported place, or null. */
  public static Place placeOf(XmppServer server, String bareJid) {
    return places(server).get(bareJid);
  }

  /** Great-circle distance in metres. */
  static double metres(double lat1, double lon1, double lat2, double lon2) {
    double p1 = Math.toRadians(lat1);
    double p2 = Math.toRadians(lat2);
    double dp = p2 - p1;
    double dl = Math.toRadians(lon2 - lon1);
    double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
    return 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  /** An insub:nearby IQ (from: the asking session). */
  static void handle(XmppServer server, Session from, XmlElement iq, XmlElement query) {
    String type = iq.attr("type");
    if ("result".equals(type) || "error".equals(type)) {
      return;
    }
    if ("set".equals(type)) {
      XmlElement device = query.child("device", null);
      if (device != null && device.text != null && !device.text.isEmpty()) {
        DEVICES.computeIfAbsent(server, s -> new ConcurrentHashMap<>()).put(from.bareJid, device.text);
      }
      XmlElement location = query.child("location", null);
      if (location != null) {
        try {
          places(server).put(from.bareJid,
              new Place(Double.parseDouble(location.childText("lat")), Double.parseDouble(location.childText("lon"))));
        } catch (RuntimeException e) {
          from.error(iq, "modify", "bad-request");
          return;
        }
      }
      from.send(from.result(iq));
      return;
    }
    List<String> near = nearTo(server, from.bareJid);
    XmlElement reply = from.result(iq);
    XmlElement answer = reply.add("query", NS);
    if (query.child("members_count", null) != null) {
      answer.add("members_count", NS).text(String.valueOf(near.size()));
    }
    XmlElement members = query.child("members", null);
    if (members != null) {
      int after = number(members.childText("after"), 0);
      int max = number(members.childText("max"), 50);
      for (String user : near.subList(Math.min(after, near.size()), Math.min(after + max, near.size()))) {
        answer.add("item", NS).attr("jid", user).attr("nick", nick(server, user))
            .attr("affiliation", "member").attr("role", "participant");
      }
    }
    from.send(reply);
  }

  /** The users whose last place is near the user's own (the user too), nearest first; none without a place. */
  static List<String> nearTo(XmppServer server, String bareJid) {
    Place mine = placeOf(server, bareJid);
    List<String> near = new ArrayList<>();
    if (mine == null) {
      return near;
    }
    Map<String, Place> all = places(server);
    for (Map.Entry<String, Place> other : all.entrySet()) {
      if (metres(mine.lat, mine.lon, other.getValue().lat, other.getValue().lon) <= NEAR_METRES) {
        near.add(other.getKey());
      }
    }
    near.sort(Comparator.comparingDouble((String u) -> metres(mine.lat, mine.lon, all.get(u).lat, all.get(u).lon))
        .thenComparing(u -> u));
    return near;
  }

  /** The name a user goes by: the nickname or full name of the stored vCard, else the local part. */
  private static String nick(XmppServer server, String bareJid) {
    XmlElement card = server.vCards.get(bareJid);
    String name = card == null ? null : card.childText("NICKNAME");
    if (name == null || name.isEmpty()) {
      name = card == null ? null : card.childText("FN");
    }
    return name == null || name.isEmpty() ? bareJid.substring(0, bareJid.indexOf('@')) : name;
  }

  private static int number(String text, int otherwise) {
    try {
      return text == null ? otherwise : Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      return otherwise;
    }
  }
}
