package stubs.xmpp;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * What other users' apps have left on the replacement server, for the tests that need another user than
 * the one the app signs in as: a field of their vCard, a room they own with an invite link, and who is in
 * that room. Each goes into the server's own state, as the other user's stanzas would put it there.
 */
public final class OtherUsers {

  private OtherUsers() {
  }

  /** The user's vCard gets the field (as a vCard set from the user's app does). */
  public static void storeField(XmppServer server, String bareJid, String field, String value) {
    synchronized (server.vCards) {
      XmlElement card = Profiles.card(server, bareJid).copy();
      card.children.removeIf(old -> old.name.equals(field));
      card.add(field, Profiles.VCARD).text(value);
      server.vCards.put(bareJid, card);
    }
  }

  /** A room of the MUC service owned by owner, with an invite link the owner made; returns the link. */
  public static String roomWithInvite(XmppServer server, String group, String owner) {
    MucService.Room room = new MucService.Room(group + "@muc." + XmppServer.DOMAIN);
    room.owner = owner;
    room.name = group;
    room.affiliations.put(owner, "owner");
    server.muc.rooms.put(room.jid, room);
    Links.State state = Links.state(server);
    synchronized (state) {
      Links.Link link = new Links.Link(UUID.randomUUID().toString().substring(0, 8), group, owner, null, null, null);
      state.links.put(link.code, link);
      state.members.computeIfAbsent(group, k -> new LinkedHashSet<>()).add(owner);
      return link.link();
    }
  }

  /** The user's affiliation with the room (owner, member), or null. */
  public static String affiliation(XmppServer server, String group, String bareJid) {
    MucService.Room room = server.muc.rooms.get(group + "@muc." + XmppServer.DOMAIN);
    return room == null ? null : room.affiliations.get(bareJid);
  }
}
