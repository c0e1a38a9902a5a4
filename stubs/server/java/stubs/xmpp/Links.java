package stubs.xmpp;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The replacement server's side of the app's group join links (IQs in the insub:links namespace),
 * written from what the app sends and reads (app.links.query.LinksQuery, CreateLinkTask,
 * JoinByLinkTask). One {@code <item>} in the query; its shape says what is asked:
 * <ul>
 * <li>set, item with a {@code group} and no code: make a join link for the group (the room's local
 * part), optionally limited by {@code activations_count} and by {@code date_from}/{@code date_to}
 * ("yyyy-MM-dd HH:mm", this machine's time zone, as the app writes them). Answer:
 * {@code <item group='g'>link</item>}.</li>
 * <li>set, item with a {@code <code>} child and no group: join the group the link with that code
 * names. Answer: {@code <item group='g'>link</item>}, or an empty query when the code is unknown,
 * revoked, not yet or no longer valid, or used up (the app reads a missing group as "not valid").</li>
 * <li>set, item with a group and a code: revoke that link of the group (only who made it may).
 * Answer: an empty query; error item-not-found or forbidden otherwise.</li>
 * <li>get: the links the user made (those of one group when the item names it), each as
 * {@code <item group activations_count activations date_from date_to><code>c</code></item>}.</li>
 * </ul>
 * Who joined through a link is kept per group ({@link #members}), and becomes a member of the room
 * of that name ({@link MucService}) when there is one.
 */
final class Links {

  static final String NS = "insub:links";
  /** The links' form: the app opens {@code .../invite/CODE} links (DeepLinkActivity) and joins by the last segment. */
  static final String LINK_PREFIX = "insub://" + XmppServer.DOMAIN + "/invite/";
  private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

  /** One join link. */
  static final class Link {
    final String code;
    final String group;
    final String owner;
    final Integer activationsCount;
    final Date dateFrom;
    final Date dateTo;
    int activations;
    boolean revoked;

    Link(String code, String group, String owner, Integer activationsCount, Date dateFrom, Date dateTo) {
      this.code = code;
      this.group = group;
      this.owner = owner;
      this.activationsCount = activationsCount;
      this.dateFrom = dateFrom;
      this.dateTo = dateTo;
    }

    String link() {
      return LINK_PREFIX + code;
    }

    boolean usable(Date now) {
      return !revoked
          && (dateFrom == null || !now.before(dateFrom))
          && (dateTo == null || !now.after(dateTo))
          && (activationsCount == null || activations < activationsCount);
    }
  }

  /** The links and the groups' members of one server. */
  static final class State {
    final Map<String, Link> links = new LinkedHashMap<>();
    final Map<String, Set<String>> members = new LinkedHashMap<>();
  }

  private static final Map<XmppServer, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final String ALPHABET = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

  private Links() {
  }

  static State state(XmppServer server) {
    synchronized (STATES) {
      return STATES.computeIfAbsent(server, k -> new State());
    }
  }

  /** The bare jids that made a link of the group or joined it through one. */
  static Set<String> members(XmppServer server, String group) {
    State state = state(server);
    synchronized (state) {
      Set<String> m = state.members.get(group);
      return m == null ? Collections.emptySet() : new LinkedHashSet<>(m);
    }
  }

  /** The links of the group, oldest first. */
  static List<Link> links(XmppServer server, String group) {
    State state = state(server);
    synchronized (state) {
      List<Link> list = new ArrayList<>();
      for (Link l : state.links.values()) {
        if (l.group.equals(group)) {
          list.add(l);
        }
      }
      return list;
    }
  }

  /** Answers one insub:links IQ of the session's user. */
  static void handle(XmppServer server, Session session, XmlElement iq, XmlElement query) {
    String type = iq.attr("type");
    XmlElement item = query.child("item", null);
    State state = state(server);
    String user = session.bareJid;
    if ("get".equals(type)) {
      String group = item == null ? null : item.attr("group");
      XmlElement reply = reply(session, iq, "result");
      XmlElement answer = reply.add("query", NS);
      synchronized (state) {
        for (Link l : state.links.values()) {
          if (l.owner.equals(user) && !l.revoked && (group == null || group.equals(l.group))) {
            answer.add(describe(l));
          }
        }
      }
      session.send(reply);
      return;
    }
    if (!"set".equals(type) || item == null) {
      session.send(error(session, iq, "modify", "bad-request"));
      return;
    }
    String group = item.attr("group");
    String code = item.childText("code");
    if (code != null) {
      code = code.trim();
    }
    boolean hasGroup = group != null && !group.isEmpty();
    boolean hasCode = code != null && !code.isEmpty();
    if (hasGroup && !hasCode) {
      Link link;
      try {
        link = create(state, group, user, item);
      } catch (ParseException | NumberFormatException e) {
        session.send(error(session, iq, "modify", "bad-request"));
        return;
      }
      XmlElement reply = reply(session, iq, "result");
      reply.add("query", NS).add("item", NS).attr("group", link.group).text(link.link());
      session.send(reply);
    } else if (hasCode && !hasGroup) {
      XmlElement reply = reply(session, iq, "result");
      XmlElement answer = reply.add("query", NS);
      synchronized (state) {
        Link l = state.links.get(code);
        if (l != null && l.usable(new Date())) {
          Set<String> m = state.members.computeIfAbsent(l.group, k -> new LinkedHashSet<>());
          // a member opening the link again takes no activation
          if (m.add(user)) {
            l.activations++;
          }
          server.muc.joinedByLink(l.group, user);
          answer.add("item", NS).attr("group", l.group).text(l.link());
        }
      }
      session.send(reply);
    } else if (hasCode) {
      synchronized (state) {
        Link l = state.links.get(code);
        if (l == null || !l.group.equals(group) || l.revoked) {
          session.send(error(session, iq, "cancel", "item-not-found"));
          return;
        }
        if (!l.owner.equals(user)) {
          session.send(error(session, iq, "auth", "forbidden"));
          return;
        }
        l.revoked = true;
      }
      XmlElement reply = reply(session, iq, "result");
      reply.add("query", NS);
      session.send(reply);
    } else {
      session.send(error(session, iq, "modify", "bad-request"));
    }
  }

  private static Link create(State state, String group, String owner, XmlElement item) throws ParseException {
    String count = item.attr("activations_count");
    Integer activationsCount = count == null ? null : Integer.valueOf(count.trim());
    Date from = date(item.attr("date_from"));
    Date to = date(item.attr("date_to"));
    synchronized (state) {
      String code;
      do {
        code = newCode();
      } while (state.links.containsKey(code));
      Link link = new Link(code, group, owner, activationsCount, from, to);
      state.links.put(code, link);
      state.members.computeIfAbsent(group, k -> new LinkedHashSet<>()).add(owner);
      return link;
    }
  }

  private static Date date(String value) throws ParseException {
    if (value == null || value.trim().isEmpty()) {
      return null;
    }
    return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(value.trim());
  }

  private static String newCode() {
    StringBuilder sb = new StringBuilder(10);
    for (int i = 0; i < 10; i++) {
      sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
    }
    return sb.toString();
  }

  private static XmlElement describe(Link l) {
    SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
    XmlElement e = new XmlElement("item", NS).attr("group", l.group)
        .attr("activations_count", l.activationsCount == null ? null : String.valueOf(l.activationsCount))
        .attr("activations", String.valueOf(l.activations))
        .attr("date_from", l.dateFrom == null ? null : format.format(l.dateFrom))
        .attr("date_to", l.dateTo == null ? null : format.format(l.dateTo));
    e.add("code", NS).text(l.code);
    return e;
  }

  private static XmlElement reply(Session session, XmlElement iq, String type) {
    XmlElement reply = new XmlElement("iq", XmppServer.CLIENT).attr("type", type).attr("id", iq.attr("id"));
    if (session.fullJid != null) {
      reply.attr("to", session.fullJid);
    }
    if (iq.attr("to") != null) {
      reply.attr("from", iq.attr("to"));
    }
    return reply;
  }

  private static XmlElement error(Session session, XmlElement iq, String type, String condition) {
    XmlElement reply = reply(session, iq, "error");
    reply.add("error", null).attr("type", type).add(condition, "urn:ietf:params:xml:ns:xmpp-stanzas");
    return reply;
  }
}
