package stubs.xmpp;

import java.util.Map;

/**
 * The room's own notices of what happened in it, as the app reads them (ChatUtilsKt.parseServiceMessage): a
 * groupchat message from the room's service occupant {@code 0@chat.service.example} whose body names the user in
 * braces ("User {jid} joined to the chat.", "User {jid} changed topic to \"name\""), with a
 * {@code <system xmlns='jabber:client' from='jid' from_nickname='nick'/>} naming the user. Each goes to the room's
 * occupants under a new message number.
 */
final class RoomNotices {

  static final String SERVICE = "0@chat.service.example";

  private final XmppServer server;

  RoomNotices(XmppServer server) {
    this.server = server;
  }

  /** A user became a member of the room by entering it. */
  void joined(MucService.Room room, String user) {
    send(room, user, "User {" + user + "} joined to the chat.");
  }

  /** The room's owner gave it a new name. */
  void renamed(MucService.Room room, String user, String name) {
    send(room, user, "User {" + user + "} changed topic to \"" + name + "\"");
  }

  private void send(MucService.Room room, String user, String body) {
    String id = server.nextMessageId();
    for (Map.Entry<String, String> occupant : room.occupants.entrySet()) {
      XmlElement notice = new XmlElement("message", XmppServer.CLIENT).attr("type", "groupchat")
          .attr("from", room.jid + "/" + SERVICE).attr("to", occupant.getValue()).attr("id", id);
      notice.add("body", null).text(body);
      XmlElement vCard = server.vCards.get(user);
      notice.add("system", XmppServer.CLIENT).attr("from", user)
          .attr("from_nickname", vCard == null ? null : vCard.childText("NICKNAME"));
      for (Session s : server.sessionsOf(XmppServer.bare(occupant.getValue()))) {
        if (occupant.getValue().equals(s.fullJid)) {
          s.send(notice);
        }
      }
    }
  }
}
