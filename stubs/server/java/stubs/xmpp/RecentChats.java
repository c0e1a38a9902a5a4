package stubs.xmpp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recent chats in a user's roster, as the app reads them after signing in: each chat with messages kept for
 * the user while away is an item (added with subscription none when the contact is not in the roster) whose
 * last_message_id, last_message_time and unread tell the app that the chat has new messages, which it then asks
 * for with its history request.
 */
final class RecentChats {

  private RecentChats() {
  }

  /** Adds the recent-chat attributes (and missing items) to a roster answer's query. */
  static void annotate(XmppServer server, String bareJid, XmlElement query) {
    Map<String, XmlElement> last = new LinkedHashMap<>();
    Map<String, Integer> unread = new LinkedHashMap<>();
    List<XmlElement> kept = server.stored.getOrDefault(bareJid, List.of());
    for (XmlElement m : kept) {
      String chat = XmppServer.bare(m.attr("from"));
      last.put(chat, m);
      unread.merge(chat, 1, Integer::sum);
    }
    for (Map.Entry<String, XmlElement> chat : last.entrySet()) {
      XmlElement item = null;
      for (XmlElement i : query.children) {
        if (chat.getKey().equals(i.attr("jid"))) {
          item = i;
        }
      }
      if (item == null) {
        item = new XmppServer.RosterItem(chat.getKey()).toXml();
        query.add(item);
      }
      XmlElement delay = chat.getValue().child("delay", "urn:xmpp:delay");
      String stamp = delay == null ? server.now() : delay.attr("stamp");
      // the app reads the time without fractions of a second
      item.attr("last_message_id", chat.getValue().attr("id")).attr("unread", String.valueOf(unread.get(chat.getKey())))
          .attr("last_message_time", stamp.replaceAll("\\.\\d+Z$", "Z"));
    }
  }
}
