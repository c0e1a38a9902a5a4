package stubs.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The photo gallery of a room, in the app's own namespace insub:gallery (written from what the app sends:
 * GalleryQuery to the room's jid, a query holding one items element with item children, each with a mime
 * attribute and the photo's download URL as its text). A get answers the room's list as last set (an
 * empty items element when nothing was set); a set, the owner's only, replaces the whole list (the app
 * sends the complete list: the new photo first, then the ones it fetched before; or the list less a
 * removed photo). It holds real state: each room's list, kept with the room.
 */
final class GalleryIq {

  static final String NAMESPACE = "insub:gallery";

  /** room -> its photos (item elements); weak, so a room of a server that is gone takes its list along. */
  private static final Map<MucService.Room, List<XmlElement>> GALLERIES = Collections.synchronizedMap(new WeakHashMap<>());

  private GalleryIq() {
  }

  /** An insub:gallery IQ to a room (from: the asking session). */
  static void handle(XmppServer server, Session from, XmlElement iq) {
    String type = iq.attr("type");
    if ("result".equals(type) || "error".equals(type)) {
      return;
    }
    MucService.Room room = server.muc.rooms.get(XmppServer.bare(iq.attr("to")));
    if (room == null) {
      from.error(iq, "cancel", "item-not-found");
      return;
    }
    XmlElement query = iq.first();
    if ("get".equals(type)) {
      XmlElement reply = from.result(iq);
      XmlElement items = reply.add("query", NAMESPACE).add("items", NAMESPACE);
      List<XmlElement> photos = GALLERIES.getOrDefault(room, Collections.emptyList());
      synchronized (photos) {
        for (XmlElement photo : photos) {
          items.add(photo.copy());
        }
      }
      from.send(reply);
      return;
    }
    if (!from.bareJid.equals(room.owner)) {
      from.error(iq, "auth", "forbidden");
      return;
    }
    List<XmlElement> photos = new ArrayList<>();
    XmlElement list = query == null ? null : query.child("items", null);
    if (list != null) {
      for (XmlElement item : list.children) {
        if (item.name.equals("item") && item.text != null && !item.text.isEmpty()) {
          XmlElement photo = new XmlElement("item", NAMESPACE).text(item.text);
          if (item.attr("mime") != null) {
            photo.attr("mime", item.attr("mime"));
          }
          photos.add(photo);
        }
      }
    }
    GALLERIES.put(room, Collections.synchronizedList(photos));
    from.send(from.result(iq));
  }
}
