/*
 * Static lookups tests use to read the server's maps for one user, each giving null, zero, false
 * or an empty collection when the user or entry is absent; push and tags return new collections.
 */
package stubs.xmpp;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** What the replacement server holds for a user, read by the tests (copies of the server's state). */
public final class UserState {

  private UserState() {
  }

  /** The values the user's app pushed (its push token, chats) with the enabled flag each was sent with. */
  public static Map<String, String> push(XmppServer server, String bareJid) {
    Map<String, String> values = new LinkedHashMap<>();
    for (Map.Entry<String, XmlElement> e : server.account.push.getOrDefault(bareJid, Collections.emptyMap()).entrySet()) {
      values.put(e.getKey(), e.getValue().attr("enabled"));
    }
    return values;
  }

  /** The enabled flag of one of the user's settings (notifications, personal, ...) for a chat, or null. */
  public static String chatSetting(XmppServer server, String bareJid, String chat, String setting) {
    XmlElement element = server.account.chats.getOrDefault(bareJid, Collections.emptyMap())
        .getOrDefault(chat, Collections.emptyMap()).get(setting);
    return element == null ? null : element.attr("enabled");
  }

  /** The user's settings version. */
  public static int settingsVersion(XmppServer server, String bareJid) {
    return server.account.versions.getOrDefault(bareJid, 0);
  }

  /** The text of a field of the user's stored vCard (NICKNAME, LOGIN, HIDE_PHONE, ...), or null. */
  public static String vCardField(XmppServer server, String bareJid, String field) {
    XmlElement card = server.vCards.get(bareJid);
    return card == null ? null : card.childText(field);
  }

  /** How many messages the server keeps for the user while no session of the user is there. */
  public static int kept(XmppServer server, String bareJid) {
    return server.stored.getOrDefault(bareJid, Collections.emptyList()).size();
  }

  /** The tags a room was given. */
  public static java.util.Set<String> tags(XmppServer server, String room) {
    MucService.Room found = server.muc.rooms.get(room);
    return found == null ? Collections.emptySet() : new java.util.LinkedHashSet<>(Discovery.tags(found));
  }

  /** The id of the other side's message up to which the user has read a chat (the last read state sent), or null. */
  public static String readUpTo(XmppServer server, String bareJid, String chat) {
    return server.readStates.readUpTo.getOrDefault(bareJid, Collections.emptyMap()).get(chat);
  }

  /** Whether the user's roster holds the contact. */
  public static boolean inRoster(XmppServer server, String bareJid, String contact) {
    return server.rosters.getOrDefault(bareJid, Collections.emptyMap()).containsKey(contact);
  }
}
