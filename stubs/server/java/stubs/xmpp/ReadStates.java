package stubs.xmpp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The read states on the replacement XMPP server, as the app sends them (a chat's row marked read, a chat's messages
 * seen): a one-to-one message without a body that carries {@code <read xmlns='urn:xmpp:receipts'/>} and names, by
 * its id (the read element's, else the message's), the other side's message the user has read up to. It keeps real state: per user and chat, that id.
 */
final class ReadStates {

  static final String RECEIPTS = "urn:xmpp:receipts";

  /** reader's bare jid -> chat (the other side's bare jid) -> id of the message read up to. */
  final Map<String, Map<String, String>> readUpTo = new ConcurrentHashMap<>();

  /** Keeps the read state a user's message carries (called with the message as the user sent it). */
  void keep(String reader, XmlElement message) {
    XmlElement read = message.child("read", RECEIPTS);
    String id = read == null ? null : read.attr("id") != null ? read.attr("id") : message.attr("id");
    if (id == null || message.attr("to") == null) {
      return;
    }
    readUpTo.computeIfAbsent(reader, k -> new ConcurrentHashMap<>()).put(XmppServer.bare(message.attr("to")), id);
  }
}
