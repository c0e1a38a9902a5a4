package stubs.xmpp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A user's push and notification settings on the replacement XMPP server, as the app sends them (written from
 * what the app sends): insub:push (an insert or remove of a value, the device's push token or a chat, with its
 * notifications element: enabled, alert, sound, hide_text), insub:settings (per-chat settings items set by the
 * app, each set raising the user's settings version and going to the user's other sessions; a get with an older
 * version is answered with the items and the version now) and the account statistics
 * (insub:messages:statistics: per chat, the messages kept for the user while away: how many, the last id).
 * It keeps real state: each user's push entries, chat settings and settings version.
 */
final class AccountSettings {

  static final String PUSH = "insub:push";
  static final String SETTINGS = "insub:settings";
  static final String STATISTICS = "insub:messages:statistics";

  /** bare jid -> pushed value (token or chat jid) -> its notifications element as the app sent it. */
  final Map<String, Map<String, XmlElement>> push = new ConcurrentHashMap<>();
  /** bare jid -> chat jid -> setting name (notifications, personal, ...) -> its element. */
  final Map<String, Map<String, Map<String, XmlElement>>> chats = new ConcurrentHashMap<>();
  /** bare jid -> settings version. */
  final Map<String, Integer> versions = new ConcurrentHashMap<>();

  private final XmppServer server;

  AccountSettings(XmppServer server) {
    this.server = server;
  }

  static boolean handles(XmlElement payload) {
    return payload != null && (PUSH.equals(payload.namespace) || SETTINGS.equals(payload.namespace)
        || STATISTICS.equals(payload.namespace));
  }

  void handle(Session from, XmlElement iq, XmlElement payload) {
    String type = iq.attr("type");
    if ("result".equals(type) || "error".equals(type)) {
      return;
    }
    switch (payload.namespace) {
      case PUSH:
        push(from, iq, payload);
        break;
      case SETTINGS:
        settings(from, iq, payload);
        break;
      default:
        statistics(from, iq);
    }
  }

  /** insert: keeps the value (a token or a chat) with its notifications element; remove: forgets it. */
  private void push(Session from, XmlElement iq, XmlElement query) {
    Map<String, XmlElement> mine = push.computeIfAbsent(from.bareJid, k -> new ConcurrentHashMap<>());
    XmlElement insert = query.child("insert", null);
    XmlElement remove = query.child("remove", null);
    if (insert != null && !insert.text.isEmpty()) {
      XmlElement settings = query.child("notifications", null);
      XmlElement kept = settings != null ? settings.copy() : new XmlElement("notifications", PUSH);
      kept.attr("os", insert.attr("os")).attr("lang", insert.attr("lang"));
      mine.put(insert.text, kept);
    } else if (remove != null && !remove.text.isEmpty()) {
      mine.remove(remove.text);
    } else {
      from.error(iq, "modify", "bad-request");
      return;
    }
    from.send(from.result(iq));
  }

  private void settings(Session from, XmlElement iq, XmlElement query) {
    Map<String, Map<String, XmlElement>> mine = chats.computeIfAbsent(from.bareJid, k -> new ConcurrentHashMap<>());
    if ("get".equals(iq.attr("type"))) {
      int version = versions.getOrDefault(from.bareJid, 0);
      XmlElement reply = from.result(iq);
      XmlElement answer = reply.add("query", SETTINGS).attr("version", String.valueOf(version)).attr("compat", "1");
      int asked;
      try {
        asked = query.attr("version") == null ? 0 : Integer.parseInt(query.attr("version"));
      } catch (NumberFormatException e) {
        asked = 0;
      }
      if (asked < version) {
        for (Map.Entry<String, Map<String, XmlElement>> chat : mine.entrySet()) {
          answer.add(item(chat.getKey(), chat.getValue()));
        }
      }
      from.send(reply);
      return;
    }
    List<XmlElement> changed = new ArrayList<>();
    for (XmlElement item : query.children) {
      if (!item.name.equals("item") || item.attr("jid") == null) {
        continue;
      }
      Map<String, XmlElement> chat = mine.computeIfAbsent(item.attr("jid"), k -> new LinkedHashMap<>());
      for (XmlElement setting : item.children) {
        chat.put(setting.name, setting.copy());
      }
      changed.add(item(item.attr("jid"), chat));
    }
    int version = versions.merge(from.bareJid, 1, Integer::sum);
    from.send(from.result(iq));
    // the user's other devices get the change
    for (Session other : server.sessionsOf(from.bareJid)) {
      if (other != from && !changed.isEmpty()) {
        XmlElement set = new XmlElement("iq", XmppServer.CLIENT).attr("type", "set").attr("id", "settings" + version)
            .attr("to", other.fullJid);
        XmlElement q = set.add("query", SETTINGS).attr("version", String.valueOf(version)).attr("compat", "1");
        for (XmlElement item : changed) {
          q.add(item.copy());
        }
        other.send(set);
      }
    }
  }

  private static XmlElement item(String jid, Map<String, XmlElement> settings) {
    XmlElement item = new XmlElement("item", SETTINGS).attr("jid", jid);
    for (XmlElement setting : settings.values()) {
      item.add(setting.copy());
    }
    return item;
  }

  /** Per chat, the messages kept for the user: their number (all unread) and the last one's id. */
  private void statistics(Session from, XmlElement iq) {
    Map<String, int[]> counts = new LinkedHashMap<>();
    Map<String, String> lastIds = new LinkedHashMap<>();
    for (XmlElement m : server.stored.getOrDefault(from.bareJid, List.of())) {
      String chat = XmppServer.bare(m.attr("from"));
      counts.computeIfAbsent(chat, k -> new int[1])[0]++;
      lastIds.put(chat, m.attr("id"));
    }
    XmlElement reply = from.result(iq);
    XmlElement answer = reply.add("query", STATISTICS);
    for (Map.Entry<String, int[]> chat : counts.entrySet()) {
      answer.add("item", STATISTICS).attr("jid", chat.getKey()).attr("unread", String.valueOf(chat.getValue()[0]))
          .attr("messages_count", String.valueOf(chat.getValue()[0])).attr("last_id", lastIds.get(chat.getKey()));
    }
    from.send(reply);
  }
}
