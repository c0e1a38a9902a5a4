package stubs.xmpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the app's message menu sends about a one-to-one message, as its code writes it (ConnectionListener
 * .sendManipulation): a removal ({@code <remove xmlns='urn:xmpp:message-correct:0' id='N'/>}) and an abuse report
 * ({@code <abuse xmlns='jabber:client' id='N'/>}), each naming the server's number of the message. A removal is kept:
 * the message is no longer among the messages kept for the other user while away nor in either user's archive, and the
 * number stays removed.
 * A correction ({@code <replace xmlns='urn:xmpp:message-correct:0' id='N'/>} with the new body) is kept the same way: it
 * keeps the message's number (the server gives it none of its own), the copies kept for the other user while away and
 * in both archives take the new text, and the correction itself is archived as no message of its own.
 * An abuse report is kept with its reporter and the user reported. Both still go on to the other user. A chat state
 * alone (XEP-0085, the other side's typing) goes on to a user who is there and is not kept for one who is away.
 */
public final class MessageActions {

  static final String CORRECT = "urn:xmpp:message-correct:0";

  private final XmppServer server;
  /** Sender's bare jid -> the numbers of the messages the sender removed. */
  final Map<String, Set<String>> removed = new ConcurrentHashMap<>();
  /** Sender's bare jid -> the numbers of the messages the sender corrected, each with its new text. */
  final Map<String, Map<String, String>> corrected = new ConcurrentHashMap<>();
  /** Reporter's bare jid -> the reports made, each as {reported user, message number}. */
  final Map<String, List<String[]>> abuse = new ConcurrentHashMap<>();

  MessageActions(XmppServer server) {
    this.server = server;
  }

  /** Keeps a removal or an abuse report that the message carries; other messages are left alone. */
  void message(XmlElement message) {
    String from = XmppServer.bare(message.attr("from"));
    String to = XmppServer.bare(message.attr("to"));
    XmlElement remove = message.child("remove", CORRECT);
    if (remove != null && remove.attr("id") != null) {
      String id = remove.attr("id");
      removed.computeIfAbsent(from, k -> ConcurrentHashMap.newKeySet()).add(id);
      List<XmlElement> kept = server.stored.get(to);
      if (kept != null) {
        kept.removeIf(m -> id.equals(m.attr("id")) && from.equals(XmppServer.bare(m.attr("from"))));
      }
      for (String user : new String[] {to, from}) {
        server.archive.getOrDefault(user, new ArrayList<>()).removeIf(m -> id.equals(m.attr("id")) && from.equals(XmppServer.bare(m.attr("from"))));
      }
    }
    XmlElement replace = message.child("replace", CORRECT);
    if (replace != null && replace.attr("id") != null && message.childText("body") != null) {
      String id = replace.attr("id");
      String body = message.childText("body");
      corrected.computeIfAbsent(from, k -> new ConcurrentHashMap<>()).put(id, body);
      List<XmlElement> copies = new ArrayList<>(server.stored.getOrDefault(to, new ArrayList<>()));
      copies.addAll(server.archive.getOrDefault(to, new ArrayList<>()));
      copies.addAll(server.archive.getOrDefault(from, new ArrayList<>()));
      for (XmlElement m : copies) {
        if (id.equals(m.attr("id")) && from.equals(XmppServer.bare(m.attr("from"))) && m.child("body", null) != null) {
          m.child("body", null).text(body);
        }
      }
    }
    XmlElement report = message.child("abuse", XmppServer.CLIENT);
    if (report != null && report.attr("id") != null) {
      abuse.computeIfAbsent(from, k -> new CopyOnWriteArrayList<>()).add(new String[] {to, report.attr("id")});
    }
  }

  /** A chat state (XEP-0085) with nothing else: it is not kept for a user who is away. */
  static boolean chatStateAlone(XmlElement message) {
    if (message.children.isEmpty()) {
      return false;
    }
    for (XmlElement child : message.children) {
      if (!"http://jabber.org/protocol/chatstates".equals(child.namespace)) {
        return false;
      }
    }
    return true;
  }

  /** For the tests: the numbers of the messages the user removed. */
  public static Set<String> removedBy(XmppServer server, String bareJid) {
    return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(
        server.messageActions.removed.getOrDefault(bareJid, Collections.emptySet())));
  }

  /** A correction of a message (it names the corrected message's number). */
  static boolean correction(XmlElement message) {
    return message.child("replace", CORRECT) != null;
  }

  /** For the tests: the numbers of the messages the user corrected, each with its new text. */
  public static Map<String, String> correctedBy(XmppServer server, String bareJid) {
    return new java.util.HashMap<>(server.messageActions.corrected.getOrDefault(bareJid, Collections.emptyMap()));
  }

  /** For the tests: the user's abuse reports, each as {reported user, message number}. */
  public static List<String[]> reportsBy(XmppServer server, String bareJid) {
    return new ArrayList<>(server.messageActions.abuse.getOrDefault(bareJid, Collections.emptyList()));
  }
}
