/*
 * Holds sticker sets built by addSet as ready XML elements, shared by all users, and answers a get
 * IQ with copies of every set; other types get bad-request.
 */
package stubs.xmpp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the replacement XMPP server: the sticker sets, in the app's own namespace insub:stickers (written from
 * what the app sends and reads: StickerSetsIq, an empty sets element in the query, answered as StickerSetsProvider
 * reads it, a set element for each set with id, up, title and thumbnail, and a sticker element for each of its
 * stickers with id, up, emoji, width, height and file, the address of the sticker's image). It holds real state:
 * the sets kept, the same for every user.
 */
public final class Stickers {

  static final String NS = "insub:stickers";

  private final List<XmlElement> sets = new CopyOnWriteArrayList<>();

  /** Keeps a set (its version "up" is 1): each sticker as {emoji, file address, width, height}, numbered from the set's id times 100. */
  public void addSet(int id, String title, String thumbnail, String[]... stickers) {
    XmlElement set = new XmlElement("set", NS).attr("id", String.valueOf(id)).attr("up", "1").attr("title", title)
        .attr("thumbnail", thumbnail);
    for (int i = 0; i < stickers.length; i++) {
      set.add("sticker", NS).attr("id", String.valueOf(id * 100 + i + 1)).attr("up", "1").attr("emoji", stickers[i][0])
          .attr("file", stickers[i][1]).attr("width", stickers[i][2]).attr("height", stickers[i][3]);
    }
    sets.add(set);
  }

  /** A get is answered with every set kept. */
  void handle(Session from, XmlElement iq) {
    if (!"get".equals(iq.attr("type"))) {
      from.error(iq, "cancel", "bad-request");
      return;
    }
    XmlElement reply = from.result(iq);
    XmlElement list = reply.add("query", NS).add("sets", NS);
    for (XmlElement set : sets) {
      list.add(set.copy());
    }
    from.send(reply);
  }
}
