package stubs.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A room of the replacement server as a test reads it: a copy of the room's state when it is read (of, all),
 * so a test waits by reading again. Beside it the other reads the tests make of the server's groups (the
 * member limits of a group's join links), and the room a test starts from (addRoom).
 */
public final class RoomState {

  public final String jid;
  public final String owner;
  public final String name;
  /** What the room list tells of the room (access, is_geo, lat, lon, login, description, ...). */
  public final Map<String, String> attributes;
  /** The configuration fields the owner submitted, by var. */
  public final Map<String, String> config;
  /** bare jid -> owner or member. */
  public final Map<String, String> affiliations;

  private RoomState(MucService.Room room) {
    jid = room.jid;
    owner = room.owner;
    name = room.name;
    attributes = Collections.unmodifiableMap(new LinkedHashMap<>(room.attributes));
    config = Collections.unmodifiableMap(new LinkedHashMap<>(room.config));
    affiliations = Collections.unmodifiableMap(new LinkedHashMap<>(room.affiliations));
  }

  /** The room of that address now, or null. */
  public static RoomState of(XmppServer server, String jid) {
    MucService.Room room = server.muc.rooms.get(jid);
    return room == null ? null : new RoomState(room);
  }

  /** The rooms now. */
  public static List<RoomState> all(XmppServer server) {
    List<RoomState> rooms = new ArrayList<>();
    for (MucService.Room room : server.muc.rooms.values()) {
      rooms.add(new RoomState(room));
    }
    return rooms;
  }

  /** The member limit of each of the group's join links (null: none), oldest first. */
  public static List<Integer> linkLimits(XmppServer server, String group) {
    List<Integer> limits = new ArrayList<>();
    for (Links.Link link : Links.links(server, group)) {
      limits.add(link.activationsCount);
    }
    return limits;
  }

  /** A room that its owner already has (made earlier), with its name: where a test starts from. */
  public static void addRoom(XmppServer server, String jid, String owner, String name) {
    MucService.Room room = new MucService.Room(jid);
    room.owner = owner;
    room.name = name;
    room.affiliations.put(owner, "owner");
    server.muc.rooms.put(jid, room);
  }
}
